/*
 * Builds a vertically scrolling screen that lists reward offers as tappable panels, and also acts
 * as the IOfferUser the offer layer queries. The constructor asks Assets for offers, turns
 * whatever list mOffers holds at that point into offer textures, and stacks one panel per texture
 * below the title, or one apology panel when there are none. Tapping a panel stores the chosen
 * offer and a fresh transaction id in fields, then passes this screen to Assets.goToOffer, and the
 * IOfferUser getters return those fields along with shared player and engine values.
 */
package com.talmezo.sliceice.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.flurry.android.Offer;
import com.talmezo.common.Event;
import com.talmezo.common.GameObject;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.GameObjectText;
import com.talmezo.common.StringUtils;
import com.talmezo.common.Values;
import com.talmezo.common.ads.FlurryOfferTexture;
import com.talmezo.common.ads.FlurryUtils;
import com.talmezo.common.ads.IOfferUser;
import com.talmezo.common.layouts.AlignLayout;
import com.talmezo.common.screens.Screen;
import com.talmezo.common.screens.ScreenManager;
import com.talmezo.common.screens.ScrollableScreenVertical;
import com.talmezo.common.screens.SubScreen;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.GameFont;
import com.talmezo.sliceice.GameTexture;
import com.talmezo.sliceice.model.Player;

import java.util.ArrayList;
import java.util.List;

public class GetMoney extends ScrollableScreenVertical implements IOfferUser {

	/**
	 * Offer list handed in through setOffers; it stays null until that call.
	 */
	List<Offer> mOffers;
	boolean mOffersGot = false;
	/**
	 * Textures built from mOffers once, in the constructor, with one per listed panel; they are
	 * kept so reloadTextures can restore them.
	 */
	ArrayList<FlurryOfferTexture> mFots;
	/**
	 * mSelectedOffer and mTransactionID are set together by gotoOffer and returned by
	 * getAcceptedOffer and getTransactionId; both are null until a panel is tapped.
	 */
	Offer mSelectedOffer;
	String mTransactionID;
	
	/**
	 * Reloads every offer texture before the inherited reload; the null check covers a reload that
	 * happens before the constructor has assigned mFots.
	 */
	@Override
	protected void reloadTextures() {
		if (mFots != null) {
			for (int i = 0, s = mFots.size(); i < s; i++)
				mFots.get(i).reloadTex();
		}
		super.reloadTextures();
	}
	
	public GetMoney() {
		super(false);
		
		// Six background copies are chained vertically, alternating plain and inverted sprites at
		// depths -100 and -99: one inverted copy sits above menubg and four more follow below it,
		// so background shows wherever the list scrolls.
		GameObjectSprite menubg = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
		menubg.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.BOTTOM
				, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));
		
		GameObjectSprite menubgInverted = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true,this);
		menubgInverted.setLayout(new AlignLayout(menubg, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_BOTTOM_OF
				, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));
		
		GameObjectSprite menubg2 = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
		menubg2.setLayout(new AlignLayout(menubgInverted, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_BOTTOM_OF
				, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));
		
		GameObjectSprite menubgInverted2 = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true, this);
		menubgInverted2.setLayout(new AlignLayout(menubg2, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_BOTTOM_OF
				, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));
		
		GameObjectSprite menubgInvertedPre = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true, this);
		menubgInvertedPre.setLayout(new AlignLayout(menubg, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_TOP_OF
				, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));
		
		GameObjectSprite menubgPost = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
		menubgPost.setLayout(new AlignLayout(menubgInverted2, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_BOTTOM_OF
				, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));
		
		// Requests offers with this screen as the receiver; generateOfferTextures reads whatever
		// mOffers holds immediately afterwards.
		Assets.getOffers(this);
		
		//Get the Offer textures if we have any going.
		mFots = generateOfferTextures();
		
		// Top margin is 6% of screen height, e.g. 48 px on an 800 px tall screen.
		float margin = Values.height * 0.06f;
		//Title, with optional HowTo button.
		float yStartValueTop = margin; 
		GameObjectText titleText = GameObjectText.createSingleLine("offerstitle", GameFont.ICE, this, 2, true, 0.90f);
		titleText.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.TopPx(yStartValueTop)
				, AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));
		
		
		// prevPanel always points at the lowest object so far; each new panel is placed below it,
		// and its final value bounds the scroll range.
		GameObject prevPanel = titleText;
		
		//HelpButton
		GameObjectSprite howto = new GameObjectSprite(AtlasAssets.GameAtlasRegion.BUTTONHELP, 2, this)
			.setLayout(new AlignLayout(null, titleText, AlignLayout.HorizontalAlign.Right(0.10f), AlignLayout.VerticalAlign.CENTER, AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));
			
		// The help button is made square at 1.35 times the title height, e.g. 54 px for a 40 px
		// title, and setDirty requests a relayout after this manual resize.
		howto.mSprite.setSize(titleText.getBoundingRectangle().height * 1.35f, titleText.getBoundingRectangle().height * 1.35f);
		howto.setEvent(createHowToScreen());
		howto.setDirty();
		
		// With no textures the list is replaced by a single fixed panel holding an icon and the
		// offerssorry text, and prevPanel is left at the title.
		int s = mFots.size();
		if (s == 0) {
			//Show "Sorry, no offers".
			GameObjectSprite panel = new GameObjectSprite(AtlasAssets.GameAtlasRegion.ACHIEVEMENTICEGOLD, 0, this);
			panel.setLayout(new AlignLayout(prevPanel, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.ToBottomOf(0.1f, 0)
					, AlignLayout.SizeAlign.SpecifiedScreenPct(0.9f), AlignLayout.SizeAlign.KEEPRATIO));
			
			GameObjectSprite icon = new GameObjectSprite(AtlasAssets.GameAtlasRegion.JAALAUTTA6, 3, this);
			icon.setLayout(new AlignLayout(panel, AlignLayout.HorizontalAlign.Right(0.02f), AlignLayout.VerticalAlign.Bottom(0.02f)
					, AlignLayout.SizeAlign.KEEPRATIO, AlignLayout.SizeAlign.SpecifiedPct(0.7f)));
			
			GameObjectText.createMultiLine("offerssorry", GameFont.BLACK, this, 2, true, BitmapFont.HAlignment.CENTER, 0.45f)
				.setLayoutDefault(panel, AlignLayout.HorizontalAlign.Left(0.05f), AlignLayout.VerticalAlign.CENTER);
		} else {
			for (int i = 0; i < s; i++) {
				//Create one offer text board.
				prevPanel = createOfferButton(mFots.get(i), prevPanel);
			}
		}
		
		// Scrolling extends down to the last offer panel, or only to the title when no offer
		// panels were made.
		this.initScrollable(null, prevPanel);
	}
	
	/**
	 * Returns an event that opens a help sub-screen; taps on its background, title or text all
	 * return to the parent, and a parent that has to be recreated is a new GetMoney.
	 */
	private Event createHowToScreen() {
		final float margin = Values.height * 0.02f;
		Event e = new Event() {
			@Override public void action() {
				SubScreen s = new SubScreen() {
					@Override protected void initImpl() {
						GameObjectSprite menubg = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
						menubg.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.BOTTOM
								, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));
						
						menubg.setEvent(gobacktoparent);
						
						GameObjectText titleText = GameObjectText.createSingleLine("howtotitle", GameFont.ICE, this, 2, true, 0.90f);
						titleText.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.TopPx(margin)
								, AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));
						
						titleText.setEvent(gobacktoparent);
						
						// Wrap width is screen width minus three margins, e.g. 480 - 3 * 16 = 432
						// px when the height is 800 px.
						GameObjectText howtoText =  GameObjectText.createWrapped("howtotext", GameFont.BLACK, Values.width - (3.0f * margin), this, 2, true, 0.55f)
							.setLayoutDefault(null, titleText, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.ToBottomOf(0.2f, 0));
						
						howtoText.setEvent(gobacktoparent);
					}
					
					@Override public Screen createNewDefaultParent() {
						return new GetMoney();
					}
					
				};
				
				ScreenManager.ScreenManager.transitionToSubScreen(s);
			}
		};
		return e;
	}

	/**
	 * Builds one offer panel, 90% of screen width, below prevPanel and returns it so the next
	 * panel stacks under it; inside are the offer icon bottom right, the name at top, a reward
	 * line with a coin and note beside it, then the description.
	 */
	private GameObject createOfferButton(final FlurryOfferTexture flurryOfferTexture, GameObject prevPanel) {
		//Panel
		GameObjectSprite panel = new GameObjectSprite(AtlasAssets.GameAtlasRegion.ACHIEVEMENTICEGOLD, 0, this);
		panel.setLayout(new AlignLayout(prevPanel, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.ToBottomOf(0.07f, 0)
				, AlignLayout.SizeAlign.SpecifiedScreenPct(0.9f), AlignLayout.SizeAlign.KeepRatio(1.5f)));
		
		GameObjectSprite icon = new GameObjectSprite(flurryOfferTexture, 3, this);
		icon.setLayout(new AlignLayout(panel, AlignLayout.HorizontalAlign.Right(0.02f), AlignLayout.VerticalAlign.Bottom(0.02f)
				, AlignLayout.SizeAlign.SpecifiedPct(0.3f), AlignLayout.SizeAlign.KEEPRATIO));
		
		GameObjectText titleText = GameObjectText.createSingleLine(flurryOfferTexture.getName(), GameFont.BLACK, this, 2, false, 0.5f)
			.setLayoutDefault(panel, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.Top(0.02f));
			
		
		// Reward text is the localized reward label followed by the amount Player.getRewardAmount
		// derives from the offer price.
		String priceStr = Values.getText("reward") + Player.getRewardAmount(flurryOfferTexture.getPrice());
		GameObjectText priceText = GameObjectText.createSingleLine(priceStr, GameFont.BLACK, this, 2, false, 0.5f)
			.setLayoutDefault(panel, titleText, AlignLayout.HorizontalAlign.Left(0.02f), AlignLayout.VerticalAlign.ToBottomOf(0.03f,0));
		
		GameObjectSprite fisukolikko = new GameObjectSprite(AtlasAssets.GameAtlasRegion.FISUKOLIKKO1, 2, this)
			.setLayout(new AlignLayout(priceText, AlignLayout.HorizontalAlign.ToRightOf(0.01f,0), AlignLayout.VerticalAlign.CENTER, AlignLayout.SizeAlign.KEEPRATIO, AlignLayout.SizeAlign.SpecifiedPct(1.5f)));
		
		GameObjectText.createSingleLine("rewardnote", GameFont.BLACK, this, 2, true, 0.3f)
			.setLayoutDefault(fisukolikko, fisukolikko, AlignLayout.HorizontalAlign.ToRightOf(0.02f,0), AlignLayout.VerticalAlign.CENTER);
			
		
		// Panel and icon are laid out now so their bounds are current before the description is
		// placed inside the panel.
		panel.relayoutIfNeeded();
		icon.relayoutIfNeeded();
		
		//Description
		String newDesc = StringUtils.cleanUpText(flurryOfferTexture.getDescription(), 30, 3);
		
		GameObjectText.createMultiLine(newDesc, GameFont.BLACK, this, 2, false, BitmapFont.HAlignment.LEFT, 0.4f)
			.setLayoutDefault(panel, priceText, AlignLayout.HorizontalAlign.Left(0.02f), AlignLayout.VerticalAlign.ToBottomOf(0.04f,0));
		
		
		// Price text is laid out again after the description is attached beneath it.
		priceText.relayoutIfNeeded();
		
		panel.setEvent(new Event() {
			@Override public void action() {
				gotoOffer(flurryOfferTexture);
			}});
			
		return panel;
	}
	
	
	/**
	 * Each tap replaces both the selected offer and the transaction id before Assets.goToOffer
	 * runs, so the getters answer for the latest tap.
	 */
	protected void gotoOffer(FlurryOfferTexture flurryOfferTexture) {
		mSelectedOffer = flurryOfferTexture.getOffer();
		mTransactionID = FlurryUtils.generateNewTransactionId();
		Assets.goToOffer(this);
	}

	/**
	 * Desktop builds get dummy textures made from a test texture and ignore mOffers; other
	 * platforms build from mOffers, both with the argument 7.
	 */
	private ArrayList<FlurryOfferTexture> generateOfferTextures() {
		if (Gdx.app.getType() == Application.ApplicationType.Desktop)
			return FlurryOfferTexture.generateTexturesDUMMYDESKTOP(null, GameTexture.FLURRYTEST, 7);
		return FlurryOfferTexture.generateTextures(mOffers, 7, true, true);
	}

	@Override
	public Screen createNewDefaultParent() {
		return new MainMenu();
	}

	@Override
	public void setOffers(List<Offer> offers) {
		mOffers = offers;
		mOffersGot = true;
	}

	@Override
	public Offer getAcceptedOffer() {
		return mSelectedOffer;
	}

	/**
	 * These getters return shared values from Assets and its engine; apart from getTransactionId
	 * and getAcceptedOffer, they keep no state of their own.
	 */
	@Override
	public String getSecretKey() {
		return Assets.SECRET;
	}

	@Override
	public String getPlayerName() {
		return Assets.player.getPlayerName();
	}

	@Override
	public String getTransactionId() {
		return mTransactionID;
	}

	@Override
	public String getVersion() {
		return Values.getVersion(Assets.engine);
	}

	@Override
	public String getUDID() {
		return Assets.engine.getUDID();
	}
	
}
