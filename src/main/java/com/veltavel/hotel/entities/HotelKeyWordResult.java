/*
 * Result of a keyword suggestion lookup. The response wraps a keylist object with an error
 * message, an error number and a BackInfo list. Each BackInfoBean carries a key, search content, a
 * search ID and an integer search type. The nested classes mirror the sample JSON shown, and a
 * caller reaches a suggestion through getKeylist and then getBackInfo, where each level is null
 * when absent.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 关键词联想结果
 */

public class HotelKeyWordResult extends BaseResult{

	/**
	 * keylist : {"BackInfo":[{"Key":"盐城","SearchContent":"拼针法文考分价四阶书高","SearchID":"4258","SearchType":8}],"ErrorMsg":"","ErrorNo":0}
	 */

	private KeylistBean keylist;

	public KeylistBean getKeylist() {
		return keylist;
	}

	public void setKeylist(KeylistBean keylist) {
		this.keylist = keylist;
	}

	/**
	 * Static nested class, so its instances can be created without an enclosing
	 * HotelKeyWordResult.
	 */
	public static class KeylistBean {
		/**
		 * BackInfo : [{"Key":"盐城","SearchContent":"拼针法文考分价四阶书高","SearchID":"4258","SearchType":8}]
		 * ErrorMsg :
		 * ErrorNo : 0
		 */

		private String ErrorMsg;
		/**
		 * Its own error number, kept apart from whatever status BaseResult holds.
		 */
		private int ErrorNo;
		/**
		 * Null when the response has no BackInfo, so it must be checked before iterating.
		 */
		private List<BackInfoBean> BackInfo;

		public String getErrorMsg() {
			return ErrorMsg;
		}

		public void setErrorMsg(String ErrorMsg) {
			this.ErrorMsg = ErrorMsg;
		}

		public int getErrorNo() {
			return ErrorNo;
		}

		public void setErrorNo(int ErrorNo) {
			this.ErrorNo = ErrorNo;
		}

		public List<BackInfoBean> getBackInfo() {
			return BackInfo;
		}

		public void setBackInfo(List<BackInfoBean> BackInfo) {
			this.BackInfo = BackInfo;
		}

		/**
		 * Serializable, unlike its enclosing classes, so a single suggestion can be serialized on
		 * its own, for example as an Intent extra.
		 */
		public static class BackInfoBean implements Serializable {
			/**
			 * Key : 盐城
			 * SearchContent : 拼针法文考分价四阶书高
			 * SearchID : 4258
			 * SearchType : 8
			 */

			private String Key;
			private String SearchContent;
			/**
			 * A string, while SearchType is an int, matching the sample above where SearchID is
			 * quoted and SearchType is not.
			 */
			private String SearchID;
			private int SearchType;

			public String getKey() {
				return Key;
			}

			public void setKey(String Key) {
				this.Key = Key;
			}

			public String getSearchContent() {
				return SearchContent;
			}

			public void setSearchContent(String SearchContent) {
				this.SearchContent = SearchContent;
			}

			public String getSearchID() {
				return SearchID;
			}

			public void setSearchID(String SearchID) {
				this.SearchID = SearchID;
			}

			public int getSearchType() {
				return SearchType;
			}

			public void setSearchType(int SearchType) {
				this.SearchType = SearchType;
			}
		}
	}
}
