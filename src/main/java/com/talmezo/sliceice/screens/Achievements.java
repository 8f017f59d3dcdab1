/*
 * Builds a vertically scrolling screen that lists achievements as stacked ice panels, each tinted
 * by the medal the current player's score has reached. The constructor lays out a column of
 * background tiles and a title, then chains one panel per achievement, each placed below the
 * previous one. It records the bottom edge of the last panel, which `initImpl` later passes to
 * `initScrollable` as the scroll extent. Music starts on resume and stops on pause.
 */
package com.talmezo.sliceice.screens;

import static com.talmezo.common.layouts.AlignLayout.HorizontalAlign.LEFT;
import static com.talmezo.common.layouts.AlignLayout.HorizontalAlign.Left;
import static com.talmezo.common.layouts.AlignLayout.HorizontalAlign.Right;
import static com.talmezo.common.layouts.AlignLayout.HorizontalAlign.ToLeftOf;
import static com.talmezo.common.layouts.AlignLayout.SizeAlign.FILL;
import static com.talmezo.common.layouts.AlignLayout.SizeAlign.KEEPRATIO;
import static com.talmezo.common.layouts.AlignLayout.SizeAlign.MANUAL;
import static com.talmezo.common.layouts.AlignLayout.SizeAlign.SpecifiedPct;
import static com.talmezo.common.layouts.AlignLayout.SizeAlign.SpecifiedScreenPct;
import static com.talmezo.common.layouts.AlignLayout.VerticalAlign.BOTTOM;
import static com.talmezo.common.layouts.AlignLayout.VerticalAlign.Bottom;
import static com.talmezo.common.layouts.AlignLayout.VerticalAlign.BottomSourceMargin;
import static com.talmezo.common.layouts.AlignLayout.VerticalAlign.TO_BOTTOM_OF;
import static com.talmezo.common.layouts.AlignLayout.VerticalAlign.TO_TOP_OF;
import static com.talmezo.common.layouts.AlignLayout.VerticalAlign.ToBottomOf;
import static com.talmezo.common.layouts.AlignLayout.VerticalAlign.Top;
import static com.talmezo.common.layouts.AlignLayout.VerticalAlign.TopPx;

import com.talmezo.common.Event;
import com.talmezo.common.GameObject;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.GameObjectText;
import com.talmezo.common.Values;
import com.talmezo.common.layouts.AlignLayout;
import com.talmezo.common.layouts.AlignLayout.HorizontalAlign;
import com.talmezo.common.layouts.AlignLayout.VerticalAlign;
import com.talmezo.common.screens.Screen;
import com.talmezo.common.screens.ScrollableScreenVertical;
import com.talmezo.generated.AtlasAssets.GameAtlasRegion;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.GameFont;
import com.talmezo.sliceice.GameTexture;
import com.talmezo.sliceice.SoundManager;
import com.talmezo.sliceice.model.Achievement;
import com.talmezo.sliceice.model.Medals;
import com.talmezo.sliceice.model.Medals.IMedal;
import com.talmezo.sliceice.model.Player;

public class Achievements	extends ScrollableScreenVertical
{
	static Float mLastYPos = null;
	/**
	 * Starting scroll position handed to `initImpl`. Positive values are clamped to zero, and
	 * negative ones are mirrored and pushed down by one `achButtonSize`.
	 */
	float mCurrentAchievedLevelY;
	float achButtonSize;
	/**
	 * Scroll extent set once in the constructor: the absolute y of the last panel's bounding box
	 * plus the margin.
	 */
	float mYCurrentBottom;

	@Override
	public Screen createNewDefaultParent() { return new MainMenu(); }

	/**
	 * Checks bronze, silver and gold in turn; any other colour falls through to the plain ice
	 * region.
	 */
	public static GameAtlasRegion getBackground(Medals.IMedal medal)
	{
		if (medal.getColor() == Medals.MedalColor.Bronze)
			return GameAtlasRegion.ACHIEVEMENTICEBRONZE;
		if (medal.getColor() == Medals.MedalColor.Silver)
			return GameAtlasRegion.ACHIEVEMENTICESILVER;
		if (medal.getColor() == Medals.MedalColor.Gold)
			return GameAtlasRegion.ACHIEVEMENTICEGOLD;
		return GameAtlasRegion.ACHIEVEMENTICEICE;
	}
	
	public Achievements()
	{
		super(false);
		// Tiles alternate between normal copies at depth -100 and copies at depth -99 built with
		// the extra `false, true` flags. Each tile fills the screen and is chained with
		// `TO_BOTTOM_OF`, with one more tile above the first and one below the last, so the
		// background covers the scrolled area.
		GameObjectSprite menubg = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
		menubg.setLayout(new AlignLayout(LEFT, BOTTOM, FILL, FILL));
		GameObjectSprite menubgInverted = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true, this);
		menubgInverted.setLayout(new AlignLayout(menubg, LEFT, TO_BOTTOM_OF, FILL, FILL));
		GameObjectSprite menubg2 = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
		menubg2.setLayout(new AlignLayout(menubgInverted, LEFT, TO_BOTTOM_OF, FILL, FILL));
		GameObjectSprite menubgInverted2 = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true, this);
		menubgInverted2.setLayout(new AlignLayout(menubg2, LEFT, TO_BOTTOM_OF, FILL, FILL));
		
		GameObjectSprite menubgInvertedPre = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true, this);
		menubgInvertedPre.setLayout(new AlignLayout(menubg, LEFT, TO_TOP_OF, FILL, FILL));
		GameObjectSprite menubgPost = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
		menubgPost.setLayout(new AlignLayout(menubgInverted2, LEFT, TO_BOTTOM_OF, FILL, FILL));

		Achievement[] achs = Achievement.values();
		// The margin is 2% of screen height, and the title's top offset adds the ad size, so with
		// a 40px margin and a 100px ad the title starts at 140px.
		float margin = Values.height*0.02f;
		achButtonSize = Values.width * 0.9f;
		float yStartValueTop = margin + Assets.getAdSize();

		GameObjectText titleText = GameObjectText.createSingleLine("achievementstitle", GameFont.ICE, this, 2, true, 0.9f);
		titleText.setLayout(new AlignLayout(HorizontalAlign.CENTER, TopPx(yStartValueTop), MANUAL, MANUAL));
		GameObject prevPanel = titleText;
		// Starts at index 1, so `Achievement.values()[0]` gets no panel. Each new panel is
		// anchored below the object returned for the previous row, beginning with the title, so
		// `prevPanel` is never null in this loop.
		for (int row=1; row < achs.length; row++)
		{
			prevPanel = createAchievement(achs[row], Assets.getCurrentPlayer(), prevPanel, yStartValueTop);
		}
		// Forces layout before reading the bounding box so its y is the final one. For example, a
		// last panel at y = -2400 with a 20px margin gives a 2420 scroll extent.
		prevPanel.relayoutIfNeeded();
		mYCurrentBottom = Math.abs(prevPanel.getBoundingRectangle().y)+margin;
	}
	
	
	/**
	 * Creates a medal-coloured panel and its child sprites and texts, all laid out relative to the
	 * panel, and returns the panel so the next call can anchor beneath it. The `topY` placement is
	 * used only when `prevPanel` is null.
	 */
	private GameObjectSprite createAchievement(Achievement achievement, Player player, GameObject prevPanel, float topY)
	{
		int score = player.getAchievementScore(achievement);
		int nextGoal = achievement.getNextGoal(score);
		IMedal medal = achievement.getMedal(score);
		GameObjectSprite panel = new GameObjectSprite(getBackground(medal), 0, this);
		if (prevPanel != null)
			panel.setLayout(new AlignLayout(prevPanel, HorizontalAlign.CENTER, ToBottomOf(0.1f, 0f), SpecifiedScreenPct(0.9f), SpecifiedScreenPct(0.30f)));
		else
			panel.setLayout(new AlignLayout(HorizontalAlign.CENTER, TopPx(topY), SpecifiedScreenPct(0.9f), KEEPRATIO));
		
		GameObjectSprite icon = new GameObjectSprite(achievement.getReg(), 1, this);
		icon.setLayout(new AlignLayout(panel, Right(0.02f), Bottom(0.02f), KEEPRATIO, SpecifiedPct(0.65f)));
		
		// A score of 7 with a next goal of 10 shows "7/10"; a next goal of 0 or less shows just
		// "7".
		String scoreStr = String.valueOf(score);
		if (nextGoal > 0)
			scoreStr += "/" + String.valueOf(nextGoal);
		
		GameObjectText scoreDesc = GameObjectText.createSingleLine("achievementscore", GameFont.BLACK, this, 2, true, 0.5f);

		if (achievement.equals(Achievement.RateThisGame)) {
			panel.setEvent(new Event() {
				@Override
				public void action() {
					boolean goback = false;
					// Only the first tap increments the score. The returned flag is stored so a
					// notification can show on the next resume, and only that first tap leaves the
					// screen afterwards.
					if (!player.hasRatedGame()) {
						boolean showNotify = player.incrementAchievementScore(Achievement.RateThisGame, 1, false);
						player.showRateMeNotifyOnNextResume = showNotify;
						goback = true;
					}
					// The store page is opened on every tap, whether or not the game was already
					// rated.
					Assets.engine.goToURL("market://details?id=com.talmezo.sliceice");
					// leave the screen after the rating achievement was just granted
					if (goback)
						goBack();
				}
			});
			// Once rated, the score string is blanked and the description text is swapped for the
			// "ratety" key. The old text object is removed from its layer before being replaced.
			if (player.hasRatedGame()) {
				scoreStr = "";
				scoreDesc.removeFromLayer();
				scoreDesc = GameObjectText.createSingleLine("ratety", GameFont.BLACK, this, 2, true, 0.45f);
			}
		}
		
		GameObjectText scoreText = GameObjectText.createSingleLine(scoreStr, GameFont.ICE, this, 2, false, 0.65f);
		// The score sits to the left of the icon, and the description is then centred vertically
		// on it at the panel's left edge.
		scoreText.setLayout(new AlignLayout(icon, panel, ToLeftOf(0.0f, 0.025f), BottomSourceMargin(0.35f), MANUAL, MANUAL));
		
		scoreDesc.setLayout(new AlignLayout(panel, scoreText, Left(0.033f), VerticalAlign.CENTER, MANUAL, MANUAL));

		IMedal nextMedal = medal.getNext();
		
		// The reward row (coin, amount, label) appears only when the current medal has a next one;
		// its prize is the money for reaching that next medal.
		if (nextMedal != null)
		{
			GameObjectSprite rewardCoin = new GameObjectSprite(GameAtlasRegion.FISUKOLIKKO1, 2, this).setLayout(new AlignLayout(icon, scoreText, ToLeftOf(0.0f, 0.025f), BottomSourceMargin(-2f), KEEPRATIO, SpecifiedPct(1.5f)));
			String rewardStr = String.valueOf(achievement.getPrizeMoney(nextMedal));
			GameObjectText rewardText = GameObjectText.createSingleLine(rewardStr, GameFont.ICE, this, 2, false, 0.55f).setLayout(new AlignLayout(rewardCoin, ToLeftOf(0.025f, 0.0f), VerticalAlign.CENTER, MANUAL, MANUAL));
			
			GameObjectText rewardDesc = GameObjectText.createSingleLine("achievementreward", GameFont.BLACK, this, 2, true, 0.45f);
			rewardDesc.setLayout(new AlignLayout(panel, rewardText, Left(0.033f), VerticalAlign.CENTER, MANUAL, MANUAL));
		}
		
		String achName = achievement.getNameText();
		// The title shows the medal position, e.g. "Name (2/4)" for medal 2 of 4.
		achName = achName + " ("+medal.getNo()+"/"+medal.getMax()+")";
		
		GameObjectText titleText = GameObjectText.createSingleLine(achName, GameFont.BLACK, this, 2, false, 0.5f);
		titleText.setLayout(new AlignLayout(panel, HorizontalAlign.CENTER, Top(0.02f), MANUAL, MANUAL));
		
		// Panel and icon must be laid out first so their widths are real. For example, a 900px
		// panel with a 300px icon gives a 108px margin and a 492px wrap width.
		panel.relayoutIfNeeded();
		icon.relayoutIfNeeded();
		float margin = panel.getBoundingRectangle().width * 0.12f;
		float wrapwidth = panel.getBoundingRectangle().width - icon.getBoundingRectangle().width - margin;
		
		GameObjectText descText = GameObjectText.createWrapped(achievement.getDescriptionText(), GameFont.BLACK, wrapwidth, this, 2, false, 0.4f);
		descText.setLayout(new AlignLayout(panel, titleText, Left(0.05f), ToBottomOf(0.025f, 0f), MANUAL, MANUAL));
		
		scoreText.relayoutIfNeeded();
		
		return panel;
	}
	
	@Override
	protected void initImpl()	
	{                  		
		// Positive offsets reset to 0, while a negative offset such as -500 with a 972px button
		// size becomes 1472.
		if (mCurrentAchievedLevelY > 0.0f)
			mCurrentAchievedLevelY = 0f;
		if (mCurrentAchievedLevelY < 0f)
			mCurrentAchievedLevelY = -mCurrentAchievedLevelY + achButtonSize;
		
		float yStartPos = mCurrentAchievedLevelY;
		super.initScrollable(0f, mYCurrentBottom, yStartPos);
	}
	
	@Override
	public void update()
	{
		super.update();
	}
	
	@Override
	public void dispose()  
	{
		mSpriteBatch.dispose();    	
	}

	@Override
	public void resume() 
	{
		super.resume();
		// Starts the game music after the base resume, each time the screen resumes.
		SoundManager.GameMusic.SLICE_ICE_MUSIC.play();	
	}
	
	@Override
	public void pause() 
	{
		// Pausing stops every music track, not just the one started in `resume`.
		SoundManager.stopAllMusicStatic();
	}

	/**
	 * The menu key does nothing on this screen.
	 */
	@Override
	public void handleMenuPress()
	{
	}
}
