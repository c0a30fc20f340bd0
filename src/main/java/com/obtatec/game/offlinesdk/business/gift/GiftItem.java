/*
 * Holds one parsed row: itemType 1 carries a GiftEntry and 2 a GameEntry in data, and position is
 * the row's index within its own JSON array, not the whole list.
 */
package com.obtatec.game.offlinesdk.business.gift;

public class GiftItem {
	public int itemType;
	public int position;
	public GameBaseInfo data;

	static class GameBaseInfo {
		public String iconUrl;
		public String title;
		public String gameId;

		private GameBaseInfo() {}
	}

	public static class GiftEntry extends GameBaseInfo {
		public int giftKeyTotal;
		public int giftKeyRemains;
		public String giftId;
	}

	public static class GameEntry extends GameBaseInfo {
		public String downloadCount;
		public String packageName;
		public String downUrl;
		public String fileSize;
		public String link;
	}
}
