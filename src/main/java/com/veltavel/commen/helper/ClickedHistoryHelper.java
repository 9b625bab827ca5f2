/*
 * Keeps one process-wide list of order item strings and adds each one at most once. Clearing the
 * list empties it for every caller.
 */
package com.veltavel.commen.helper;

import java.util.ArrayList;
import java.util.List;

public class ClickedHistoryHelper {
	private static List<String> OrderClickHistory = new ArrayList<String>();
	public static void AddOrderItem(String item){
		if(!OrderClickHistory.contains(item)){
			OrderClickHistory.add(item);
		}
	}
	public static boolean ContainsOrderItem(String item){
		return OrderClickHistory.contains(item);
	}
	public static void ClearOrderClickHistory(){
		OrderClickHistory.clear();
	}
}
