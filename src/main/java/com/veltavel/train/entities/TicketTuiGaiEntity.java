/*
 * Extends BaseParamEntity with an order number, a type, a change remark, a times value and a list
 * of TicketStateList entries, and adds a toString for display.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseParamEntity;

import java.util.List;

public class TicketTuiGaiEntity extends BaseParamEntity {
    private String changeremark;
    /**
     * Stays null until setTickets is called; the setter keeps the caller's list reference rather
     * than copying it.
     */
    private List<TicketStateList> tickets;
    private String times;
    private String trainorderno;
    private String type;

    public String getChangeremark() {
        return this.changeremark;
    }

    public List<TicketStateList> getTickets() {
        return this.tickets;
    }

    public String getTimes() {
        return this.times;
    }

    public String getTrainorderno() {
        return this.trainorderno;
    }

    public String getType() {
        return this.type;
    }

    public void setChangeremark(String str) {
        this.changeremark = str;
    }

    public void setTickets(List<TicketStateList> list) {
        this.tickets = list;
    }

    public void setTimes(String str) {
        this.times = str;
    }

    public void setTrainorderno(String str) {
        this.trainorderno = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    public String toString() {
        // Leaves out times. String concatenation renders a null field as the text null, and the
        // tickets list is rendered by its own toString.
        return "TicketTuiGaiEntity{trainorderno='" + this.trainorderno + '\'' + ", type='" + this.type + '\'' + ", changeremark='" + this.changeremark + '\'' + ", tickets=" + this.tickets + '}';
    }
}
