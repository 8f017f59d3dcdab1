/*
 * Builds a vertically scrolling shop screen with a fixed header showing the title, a coin icon and
 * the player's money. Below it sits one centred item panel, then four rows of two panels, each
 * anchored under the previous row. Tapping an unlocked panel buys the item through
 * Player.buyPowerup and refreshes the header and owned-count texts. The GetMoreMoney panel pushes
 * the local balance to Dianle with this screen as listener, and a successful push opens the offer
 * wall. resume asks Dianle for the total, and getTotalMoneySuccessed overwrites the player's money
 * with it. The constructor computes mYCurrentBottom, which initImpl later passes to
 * initScrollable.
 */
package com.talmezo.sliceice.screens;

import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.dlnetwork.Dianle;
import com.dlnetwork.GetTotalMoneyListener;
import com.dlnetwork.SetTotalMoneyListener;
import com.talmezo.common.Event;
import com.talmezo.common.GameObject;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.GameObjectText;
import com.talmezo.common.Values;
import com.talmezo.common.layouts.AlignLayout;
import com.talmezo.common.layouts.AlignLayout.HorizontalAlign;
import com.talmezo.common.layouts.AlignLayout.SizeAlign;
import com.talmezo.common.layouts.AlignLayout.VerticalAlign;
import com.talmezo.common.screens.Screen;
import com.talmezo.common.screens.ScrollableScreenVertical;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.GameFont;
import com.talmezo.sliceice.GameTexture;
import com.talmezo.sliceice.SoundManager;
import com.talmezo.sliceice.model.Player;
import com.talmezo.sliceice.model.ShopItem;

public class Shop extends ScrollableScreenVertical implements GetTotalMoneyListener,
		SetTotalMoneyListener {
	static Float mLastYPos = null;

	/**
	 * Background region shared by every panel that createShopItem builds.
	 */
	final AtlasAssets.GameAtlasRegion PANEL_BG = AtlasAssets.GameAtlasRegion.ACHIEVEMENTICEGOLD;

	float mCurrentAchievedLevelY;
	/**
	 * Distance from the origin to below the last row plus one margin; set by the constructor and
	 * used by initImpl as the scroll limit.
	 */
	float mYCurrentBottom;
	float achButtonSize;
	/**
	 * Header balance label; purchases, screen transitions and Dianle reads refresh it through
	 * updateMoneyText.
	 */
	GameObjectText mMoneyText;

	/**
	 * Horizontal slot of a panel beside its anchor in createShopItem.
	 */
	public enum Position {
		Left, Right, Center
	};

	public Shop() {
		super(false);
		
        
		// add objects here.

		GameObjectSprite bgTop = new GameObjectSprite(GameTexture.MENU_BG,
				-100, this).setLayout(new AlignLayout(HorizontalAlign.LEFT,
				VerticalAlign.BOTTOM, SizeAlign.FILL, SizeAlign.FILL));
		// Each background copy is laid out directly below the previous one, stacking four copies
		// under bgTop; one more is placed above it, so the background keeps going while the
		// content scrolls.
		GameObjectSprite bgBelow1 = new GameObjectSprite(GameTexture.MENU_BG,
				-99, false, true, this)
				.setLayout(new AlignLayout(bgTop, HorizontalAlign.LEFT,
						VerticalAlign.TO_BOTTOM_OF, SizeAlign.FILL,
						SizeAlign.FILL));
		GameObjectSprite bgBelow2 = new GameObjectSprite(GameTexture.MENU_BG,
				-100, this)
				.setLayout(new AlignLayout(bgBelow1, HorizontalAlign.LEFT,
						VerticalAlign.TO_BOTTOM_OF, SizeAlign.FILL,
						SizeAlign.FILL));
		GameObjectSprite bgBelow3 = new GameObjectSprite(GameTexture.MENU_BG,
				-99, false, true, this)
				.setLayout(new AlignLayout(bgBelow2, HorizontalAlign.LEFT,
						VerticalAlign.TO_BOTTOM_OF, SizeAlign.FILL,
						SizeAlign.FILL));
		new GameObjectSprite(GameTexture.MENU_BG,
				-99, false, true, this)
				.setLayout(new AlignLayout(bgTop, HorizontalAlign.LEFT,
						VerticalAlign.TO_TOP_OF, SizeAlign.FILL, SizeAlign.FILL));
		GameObjectSprite bgBelow4 = new GameObjectSprite(GameTexture.MENU_BG,
				-100, this)
				.setLayout(new AlignLayout(bgBelow3, HorizontalAlign.LEFT,
						VerticalAlign.TO_BOTTOM_OF, SizeAlign.FILL,
						SizeAlign.FILL));

		ShopItem[] items = ShopItem.values();

		// Gap of 2% of the screen height; for example, 16 px on an 800 px tall screen.
		float interlineMargin = Values.height * 0.02f;
		achButtonSize = Values.width * 0.9f;
		float optionsVerticalAreaMargin = Assets.getAdSize();
		// Passed on to createShopItem, which only reads it when the anchor is null.
		float top = interlineMargin + optionsVerticalAreaMargin;// adsize

		// ---------------------------------------
		// TOP AREA -------------------------------
		// ---------------------------------------
		GameObjectSprite gos = new GameObjectSprite(
				AtlasAssets.GameAtlasRegion.ACHIEVEMENTICEGOLD, 10)
				.setLayout(new AlignLayout(HorizontalAlign.LEFT,
						VerticalAlign.TOP, SizeAlign.FILL,
						SizeAlign.SpecifiedScreenPct(0.125f)));
		// Header banner at full width and 12.5% of the screen height; fixed items are registered
		// apart from the scrolled panels.
		addFixedItem(gos);
		GameObjectText title = GameObjectText.createSingleLine("shoptitle",
				GameFont.ICE, null, 12, true, 0.9f).setLayout(
				new AlignLayout(bgTop, gos, HorizontalAlign.Left(0.05f),
						VerticalAlign.CENTER, SizeAlign.MANUAL,
						SizeAlign.MANUAL));
		addFixedItem(title);

		// The coin icon's size is set to a square 1.35 times the title height, and setDirty
		// follows so the layout is computed again with that size.
		GameObjectSprite fisu = new GameObjectSprite(
				AtlasAssets.GameAtlasRegion.FISUKOLIKKO1, 12)
				.setLayout(new AlignLayout(null, title,
						HorizontalAlign.Right(0.05f), VerticalAlign.CENTER,
						SizeAlign.MANUAL, SizeAlign.MANUAL));
		// copy size
		fisu.mSprite
				.setSize(title.getBoundingRectangle().height * 1.35f,
						title.getBoundingRectangle().height * 1.35f);
		fisu.setDirty();
		addFixedItem(fisu);

		// Starts with the current player's money and sits left of the coin with a gap of 2% of the
		// screen.
		mMoneyText = GameObjectText.createSingleLine(
				String.valueOf(Assets.getCurrentPlayer().getMoney()),
				GameFont.ICE, null, 12, false, 0.7f).setLayoutDefault(fisu,
				HorizontalAlign.ToLeftOf(0, 0.02f), VerticalAlign.CENTER);
		addFixedItem(mMoneyText);

		// items[9] is centred under the title; each row is anchored to the panel returned by the
		// previous call.
		GameObjectSprite topPanel = createShopItem(items[9],
				Assets.getCurrentPlayer(), title, top, Position.Center);

		// get 4 rows

		// the first item sits centered on its own row

		GameObjectSprite firstrow = createShopItemRow(items[0], items[1],
				Assets.getCurrentPlayer(), topPanel, top);
		GameObjectSprite secondrow = createShopItemRow(items[2], items[3],
				Assets.getCurrentPlayer(), firstrow, top);
		GameObjectSprite thirdrow = createShopItemRow(items[4], items[5],
				Assets.getCurrentPlayer(), secondrow, top);
		GameObjectSprite fourthrow = createShopItemRow(items[6], items[7],
				Assets.getCurrentPlayer(), thirdrow, top);
		// Forces the last row to lay itself out so its bounding rectangle is current before it is
		// read.
		fourthrow.relayoutIfNeeded();

		// The row's y is negative below the origin, so its absolute value plus the margin gives
		// the content depth; for example, y = -1200 and a margin of 16 give 1216.
		mYCurrentBottom = interlineMargin
				+ Math.abs(fourthrow.getBoundingRectangle().y);
		
		int money;

		// A balance of zero or less is sent as 10, and a positive balance is sent as it is; for
		// example, 0 becomes 10 and 35 stays 35.
		if(Assets.player.getMoney()<=0)
			money = 10;
		else
			money = Assets.player.getMoney();
	    // Pushes the balance with a listener that ignores both outcomes, unlike the tap path,
	    // which uses this screen.
	    Dianle.setTotalMoney(money, new SetTotalMoneyListener() {
			
			@Override
			public void setTotalMoneySuccessed(String responseString, long count) {
			
			}
			
			@Override
			public void setTotalMoneyFailed(String code) {
			
			}
		});
	}

	/**
	 * Returns the panel sprite so rows can anchor to it. Anchored panels sit 5% below the anchor,
	 * are 46% of the screen wide and keep a 2:1 ratio. A null anchor centres the panel at the
	 * pixel position given by top, at 90% width.
	 */
	private GameObjectSprite createShopItem(final ShopItem shopitem,
			final Player player, GameObject anchor, float top, Position position) {

		// Read once at creation; later changes arrive through updateItemAmountText.
		final int itemamount = player.getPowerupAmount(shopitem);
		GameObjectSprite ret = new GameObjectSprite(PANEL_BG, 0, this);
		if (anchor != null) {
			if (position == Position.Left) {
				ret.setLayout(new AlignLayout(null, anchor,
						HorizontalAlign.Left(0.02f), VerticalAlign.ToBottomOf(
								0.05f, 0), SizeAlign.SpecifiedScreenPct(0.46f),
						SizeAlign.KeepRatio(2f)));
			} else if (position == Position.Right) {
				ret.setLayout(new AlignLayout(null, anchor,
						HorizontalAlign.Right(0.02f),
						VerticalAlign.ToBottomOf(0.05f, 0),
						SizeAlign.SpecifiedScreenPct(0.46f), SizeAlign
								.KeepRatio(2f)));

			} else
				ret.setLayout(new AlignLayout(null, anchor,
						HorizontalAlign.CENTER, VerticalAlign.ToBottomOf(0.05f,
								0), SizeAlign.SpecifiedScreenPct(0.46f),
						SizeAlign.KeepRatio(2f)));
		} else {
			ret.setLayout(new AlignLayout(HorizontalAlign.CENTER, VerticalAlign
					.TopPx(top), SizeAlign.SpecifiedScreenPct(0.9f),
					SizeAlign.KEEPRATIO));
		}

		// Created before the branches so the tap event can capture it; GetMoreMoney removes it
		// from its layer again.
		final GameObjectText itemamounttext = GameObjectText
				.createSingleLine(String.valueOf(itemamount), GameFont.ICE,
						this, 2, false, 0.7f);
		GameObjectText powerupText = GameObjectText.createSingleLine(
				shopitem.getNameText(), GameFont.BLACK, this, 2, false, 0.45f)
				.setLayout(
						new AlignLayout(ret, HorizontalAlign.CENTER,
								VerticalAlign.Top(0.02f), SizeAlign.MANUAL,
								SizeAlign.MANUAL));


		// The item icon goes right-aligned under the name and takes 40% of the panel width.
		GameObjectSprite gos = new GameObjectSprite(shopitem.mReg, 1, this);
		gos.setLayout(new AlignLayout(ret, powerupText, HorizontalAlign
				.Right(0.01f), VerticalAlign.ToBottomOf(0.01f, 0),
				SizeAlign.SpecifiedPct(0.4f), SizeAlign.KEEPRATIO));

		// Priced items show the owned count at the bottom left and the price at the bottom right,
		// with a coin to the right of the price.
		if (!shopitem.equals(ShopItem.GetMoreMoney)) {
			itemamounttext
					.setLayout(new AlignLayout(ret, ret, HorizontalAlign
							.Left(0.05f), VerticalAlign.Bottom(0.025f),
							SizeAlign.MANUAL, SizeAlign.MANUAL));
			// add price at bottom right
			GameObjectText text = GameObjectText
					.createSingleLine(String.valueOf(shopitem.mPrice),
							GameFont.ICE, this, 2, false, 0.6f)
					.setLayoutDefault(ret,
							HorizontalAlign.Right(0.1f),
							VerticalAlign.Bottom(0.025f));

			new GameObjectSprite(AtlasAssets.GameAtlasRegion.FISUKOLIKKO1, 2,
					this).setLayout(new AlignLayout(text, text,
					HorizontalAlign.ToRightOf(0.001f, 0), VerticalAlign.CENTER,
					SizeAlign.KEEPRATIO, SizeAlign.SpecifiedPct(1.5f)));
		} else {
			itemamounttext.removeFromLayer();
		}

		// Both objects must be laid out before their widths are read for descwidth.
		ret.relayoutIfNeeded();
		gos.relayoutIfNeeded();
		float margin = 0.08f;
		// description fills the width left of the icon
		float descwidth = ret.getBoundingRectangle().width
				- gos.getBoundingRectangle().width - ret.getBoundingRectangle().width
				* margin;
		// Smaller2 uses a 0.1 text scale; every other item uses 0.27.
		if(shopitem==ShopItem.Smaller2) 
			GameObjectText.createWrapped(shopitem.getDescriptionText(),
					GameFont.BLACK, descwidth, this, 2, false, 0.1f)
					.setLayoutDefault(ret, powerupText,
							HorizontalAlign.Left(0.02f), VerticalAlign.ToBottomOf(0.02f, 0));
		else
			GameObjectText.createWrapped(shopitem.getDescriptionText(),
					GameFont.BLACK, descwidth, this, 2, false, 0.27f)
					.setLayoutDefault(ret, powerupText,
							HorizontalAlign.Left(0.02f), VerticalAlign.ToBottomOf(0.02f, 0));
		// An owned Adfree item shows the ENABLED mark and gets no tap event, so it cannot be
		// bought again.
		if (shopitem.equals(ShopItem.Adfree)
				&& player.getPowerupAmount(shopitem) > 0) {
			new GameObjectSprite(AtlasAssets.GameAtlasRegion.ENABLED, 1000, this)
					.setLayout(new AlignLayout(ret, HorizontalAlign.CENTER,
							VerticalAlign.CENTER, SizeAlign.KEEPRATIO,
							SizeAlign.SpecifiedPct(0.6f)));
		} else {
		
			// Locked panels get a fade overlay at 75% alpha, a lock graphic and the "itemlock"
			// text with %s replaced by mWorldWhereOpens; no event is attached.
			if (!shopitem.isUnlocked()) {
				GameObjectSprite fade = new GameObjectSprite(
						AtlasAssets.GameAtlasRegion.FADEOUT, 999, this)
						.setLayout(new AlignLayout(ret,
								HorizontalAlign.CENTER, VerticalAlign.CENTER,
								SizeAlign.SpecifiedPct(0.98f), SizeAlign
										.SpecifiedPct(0.97f)));
				fade.mSprite.setColor(1, 1, 1, 0.75f);
				new GameObjectSprite(
						AtlasAssets.GameAtlasRegion.LOCKGRAPHIC, 1000, this)
						.setLayout(new AlignLayout(ret,
								HorizontalAlign.CENTER, VerticalAlign.Top(0.02f),
								SizeAlign.KEEPRATIO, SizeAlign.SpecifiedPct(0.6f)));

				GameObjectText.createMultiLine(Values.getText("itemlock").replace("%s",
						 String.valueOf(shopitem.mWorldWhereOpens)),GameFont.ICE, this, 1001, false,
						HAlignment.CENTER, 0.4f).setLayoutDefault(ret,
						HorizontalAlign.CENTER, VerticalAlign.Bottom(0.03f));

			} else {
				if (!shopitem.equals(ShopItem.GetMoreMoney)) {
					if(itemamounttext!=null)
						itemamounttext.relayoutIfNeeded();
						
					// The closure keeps this panel's player, item and count text for the purchase.
					ret.setEvent(new Event() {
						public void action() {
							tryBuyItem(player, shopitem, itemamounttext);
						};
					});
				} else {
					// Uses the same minimum of 10 as the constructor, but reports back to this
					// screen, so a successful push opens the offer wall.
					Event e = new Event() {
						public void action() {
							int money;
							if(Assets.player.getMoney()<=0)
								money = 10;
							else
								money = Assets.player.getMoney();
							
							
							Dianle.setTotalMoney(money, Shop.this);
							
						}
					};
					ret.setEvent(e);
				}
			}
		}
		return ret;
	}

	/**
	 * Both panels share the same anchor; the left one is built first and the right one is
	 * returned, so the next row anchors under it.
	 */
	private GameObjectSprite createShopItemRow(ShopItem left, ShopItem right,
			Player player, GameObject anchor, float top) {
		createShopItem(left, player, anchor, top, Position.Left);
		return createShopItem(right, player, anchor, top, Position.Right);
	}

	private void tryBuyItem(Player player, ShopItem shopitem,
			GameObjectText amountText) {
		// A false result leaves money and counts unchanged and only shows the not-enough-money
		// notice.
		if (player.buyPowerup(shopitem)) {
			Assets.showNotify(Values.getText("thankyou"));
			updateMoneyText(player);

			updateItemAmountText(player, shopitem, amountText);

		} else {
			Assets.showNotify(Values.getText("notenoughmoney"));
		}
	}

	private void updateItemAmountText(Player player, ShopItem shopitem,
			GameObjectText amountText) {
		if (amountText != null) {
			amountText.setNewText(String.valueOf(player
					.getPowerupAmount(shopitem)));
		}
	}

	private void updateMoneyText(final Player player) {
		if (mMoneyText != null)
			mMoneyText.setNewText(String.valueOf(player.getMoney()));
	}

	@Override
	public Screen createNewDefaultParent() {
		return new MainMenu();
	}

	@Override
	public void dispose() {
		mSpriteBatch.dispose();
	}

	@Override
	public void handleMenuPress() {
	}

	/**
	 * Refreshes the header from Assets.player instead of keeping the value captured in the
	 * constructor.
	 */
	@Override
	protected void initAfterTransitionImpl() {
		super.initAfterTransitionImpl();
		updateMoneyText(Assets.player);
	}

	@Override
	protected void initImpl() {
		// Positive values become 0, and a negative value becomes its magnitude plus achButtonSize;
		// for example, -300 with a 720-wide screen (648) gives 948.
		if (mCurrentAchievedLevelY > 0) {
			mCurrentAchievedLevelY = 0;
		}
		if (mCurrentAchievedLevelY < 0) {
			mCurrentAchievedLevelY = -mCurrentAchievedLevelY
					+ achButtonSize;
		}
		super.initScrollable(0, mYCurrentBottom, mCurrentAchievedLevelY);
	}

	@Override
	public void pause() {
		SoundManager.stopAllMusicStatic();
	}

	@Override
	public void resume() {
		super.resume();
		SoundManager.GameMusic.SLICE_ICE_MUSIC.play();
		// The answer arrives in getTotalMoneySuccessed or getTotalMoneyFailed.
		Dianle.getTotalMoney(this);
	}

	@Override
	public void update() {
		super.update();
	}

	@Override
	public void getTotalMoneyFailed(String errorMessage) {
		// 获取游戏币失败
		
	}

	@Override
	public void getTotalMoneySuccessed(String responseString, long money) {
		// The long from Dianle is narrowed to int and replaces the local balance.
		Assets.player.setMoney((int)money);
		// 获取游戏币成功
		updateMoneyText(Assets.player);
		
	}
	
	@Override
	public void setTotalMoneyFailed(String errorMessage) {
		// 设置设备金币失败
		Log.e("shop", "setTotalMoneyFailed:"+errorMessage);
		// The failure is both logged and shown as a short Toast on the engine's master context.
		Toast.makeText(Assets.engine.getMaster(), errorMessage, Toast.LENGTH_SHORT).show();
		
		
	}

	@Override
	public void setTotalMoneySuccessed(String responseString, long money) {
		// 设置设备金币成功
		// 打开积分墙
		Log.i("shop", "setTotalMoneySuccessed,money:"+money);
		Dianle.showOffers();
		
	}

}
