/*
 * Confirmation screen for deleting one saved player slot, chosen by the id given to the
 * constructor. It shows the player's name between a localized title and a warning text, with back
 * and delete buttons at the bottom. Both buttons and goBack end in goToPlayerSelect, which saves
 * preferences before returning to PlayerSelect, so a deletion is stored through that call.
 */
package com.talmezo.sliceice.screens;

import com.talmezo.common.Event;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.GameObjectText;
import com.talmezo.common.Localization;
import com.talmezo.common.Settings;
import com.talmezo.common.Values;
import com.talmezo.common.layouts.AlignLayout;
import com.talmezo.common.screens.Screen;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.GameFont;
import com.talmezo.sliceice.GameTexture;

public class PlayerDelete extends Screen{

    /**
     * Fixed at construction; it forms the preference keys and the player-name index cleared on
     * delete.
     */
    private final int plrIdToDelete;
    
    private void goToPlayerSelect() {
        // Saving first stores preference changes made just before, such as the cleared values from
        // eventDelete.
        Settings.savePreferences();
        Assets.ScreenManager.transitionFromLeftToRight(new PlayerSelect());
    }
    
    // Callbacks
    private Event eventBack = new Event() {
        public void action() {
            goToPlayerSelect();
        }
    };
    
    private Event eventDelete = new Event() {
        public void action() {
            // Deletion overwrites instead of removing: for id 2, record_2, achievements_2 and the
            // player name are all set to empty strings.
            Settings.setPreference("record_" + plrIdToDelete, "");
            Settings.setPreference("achievements_" + plrIdToDelete, "");
            Assets.setPlayerName(plrIdToDelete, "");
            goToPlayerSelect();
        }
    };
    
    // Constructor for Screen
    public PlayerDelete(int plrId) {
        plrIdToDelete = plrId;

        //Set background       
        GameObjectSprite menubg = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
        menubg.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.BOTTOM,
           AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));

        // Title
        {
            // Margin
            final float topMargin = Assets.getAdSize() + Values.height * 0.02f;

            // Width
            final float textWidth = Values.width - (0.2f * Values.width);
            
            // Name
            final String plrName = Assets.getPlayerName(plrIdToDelete);
            
            // Deleting player
            String strDeletingPlayer = Localization.getl("deletingplayer");
            // The title wraps at textWidth, 80% of the screen width (384 pixels on a 480-wide
            // screen), and sits topMargin below the top, which is the ad height plus 2% of the
            // screen height.
            GameObjectText deleteTitle = GameObjectText.createWrapped(strDeletingPlayer, GameFont.ICE, textWidth, this, 2, false, 0.9f);
            deleteTitle.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.TopPx(topMargin),
                    AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));

            // Name
            GameObjectText nameText = GameObjectText.createSingleLine(plrName, GameFont.ICE, this, 2, false, 0.9f);
            // The name is chained below the title and the warning below the name, so all three
            // move together if the title wraps onto more lines.
            nameText.setLayout(new AlignLayout(menubg, deleteTitle, AlignLayout.HorizontalAlign.CENTER,
                    AlignLayout.VerticalAlign.ToBottomOf(0.05f, 0),
                    AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));
            
            // Will be lost...
            GameObjectText deleteText = GameObjectText.createWrapped("allwillbelost", GameFont.BLACK, textWidth, this, 2, true, 0.9f);
            deleteText.setLayout(new AlignLayout(menubg, nameText, AlignLayout.HorizontalAlign.CENTER,
                    AlignLayout.VerticalAlign.ToBottomOf(0.1f, 0),
                    AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));
            
        }
        
        GameObjectSprite backBtn = new GameObjectSprite(AtlasAssets.GameAtlasRegion.BACKBUTTON, 0, this);
        backBtn.setLayout(new AlignLayout(menubg, AlignLayout.HorizontalAlign.Left(0.1f), AlignLayout.VerticalAlign.Bottom(0.05f),
            AlignLayout.SizeAlign.SpecifiedScreenPct(0.25f), AlignLayout.SizeAlign.KEEPRATIO));
        backBtn.setEvent(eventBack);   
        
        // The delete action uses the EXITBUTTON image, in the right corner opposite the back
        // button.
        GameObjectSprite deleteBtn = new GameObjectSprite(AtlasAssets.GameAtlasRegion.EXITBUTTON, 0, this);
        deleteBtn.setLayout(new AlignLayout(menubg, AlignLayout.HorizontalAlign.Right(0.1f), AlignLayout.VerticalAlign.Bottom(0.05f),
            AlignLayout.SizeAlign.SpecifiedScreenPct(0.25f), AlignLayout.SizeAlign.KEEPRATIO));
        deleteBtn.setEvent(eventDelete);

    }
    
    // Go back
    public void goBack() {
        // Same path as the back button, including the preference save.
        goToPlayerSelect();
    }

    @Override
    public void pause() {
        
    }

    /**
     * Menu presses are ignored on this screen.
     */
    @Override
    public void handleMenuPress() {
        
    }

    @Override
    public void update() {
        updateCam();
    }
    
}
