package com.veltavel.flight.entities;

import com.veltavel.commen.entities.EntityBase;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * An airline (carrier) in the local reference database, loaded from AirlinesCode.xml and kept in
 * step with the server's carrier updates; the two-letter code is the primary key.
 */
@Table(name = "AirLineInfo")
public class AirLineEntity extends EntityBase implements Serializable {

    /**
     * code is the id column, so each carrier code appears at most once in AirLineInfo.
     */
    @Column(isId = true, name = "code")
    private String code;

    /**
     * Column names in AirLineInfo are lower case, unlike the capitalised ones in AirPortInfo.
     * Queries must use the exact names.
     */
    @Column(name = "name")
    private String name;

    @Column(name = "pinyin")
    private String pinyin;

    @Column(name = "alias")
    private String alias;

    /**
     * This constructor is kept for the database layer, which builds an empty entity before filling
     * its columns.
     */
    public AirLineEntity() {
    }

    /**
     * All four parameters are Strings, so swapped arguments still compile. The order is code,
     * name, pinyin, alias.
     */
    public AirLineEntity(String code, String name, String pinyin, String alias) {
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
        this.alias = alias;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /** The airline's short name, e.g. shown in flight lists. */
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String toString() {
        return "AirLineEntity [code=" + code + ", name=" + name + ", pinyin=" + pinyin
                + ", alias=" + alias + "]";
    }
}
