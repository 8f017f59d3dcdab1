package com.talmezo.sliceice.model.creatures;

import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.Geometry;
import com.talmezo.common.PolyPoint;
import com.talmezo.common.Values;
import com.talmezo.common.screens.Screen;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.SoundManager.GameSound;
import com.talmezo.sliceice.model.IceFloe;
import com.talmezo.sliceice.model.IceFloeDrowning;
import com.talmezo.sliceice.model.Model;
import com.talmezo.sliceice.model.ShopItem;

import java.util.ArrayList;

/**
 * The creatures still on the floe. Types 0, 1 and 2 are penguins (BABY, MEDIUM, BIG), 3 seals and
 * 4 exploding penguins; the last two are the enemies.
 */
public class Creatures {
	public static final int SEAL = 3;
	public static final int EXPLODING = 4;
	/** Unzoomed radius and speed of the penguin sizes, indexed by type. */
	static final float[] PENGUIN_RADIUS = {12, 16, 20};
	static final float[] PENGUIN_SPEED = {1.6f, 1.3f, 1f};

	ArrayList<PenguinBase> mCreatureList = new ArrayList<PenguinBase>();

	/** Places a creature; x, y are unzoomed and angle is its walking direction in degrees. */
	public void addCreature(int type, float x, float y, float angle) {
		PenguinBase creature;
		if (type == SEAL) {
			creature = new Seal();
		} else if (type == EXPLODING) {
			creature = new ExplodingPenguin();
		} else {
			creature = new PenguinBase(PENGUIN_RADIUS[type], PENGUIN_SPEED[type]);
			creature.mAtlasRegionInitial = AtlasAssets.GameAtlasRegion.PINGU64;
		}
		creature.init(x, y, angle, type);
		mCreatureList.add(creature);
	}

	public void update(IceFloe icefloe) {
		for (int i = 0; i < mCreatureList.size(); i++) {
			mCreatureList.get(i).update(icefloe);
		}
	}

	public void addToScreen(Screen screen) {
		for (int i = 0; i < mCreatureList.size(); i++) {
			screen.addChild(mCreatureList.get(i).mPenguinShadow);
			screen.addChild(mCreatureList.get(i).mPenguinToDraw);
		}
	}

	public void resetPenguins() {
		for (int i = 0; i < mCreatureList.size(); i++) {
			mCreatureList.get(i).dispose();
		}
		mCreatureList.clear();
	}

	public int getAmountOfPenguins(int type) {
		int amount = 0;
		for (int i = 0; i < mCreatureList.size(); i++) {
			if (mCreatureList.get(i).mType == type) {
				amount++;
			}
		}
		return amount;
	}

	public boolean hasAnyEnemies() {
		return getAmountOfPenguins(SEAL) + getAmountOfPenguins(EXPLODING) > 0;
	}

	/** Each creature off the floe leaves the list and sinks with the part it stands on. */
	public void findPenguinsNotOnIceFloe(IceFloe icefloe, ArrayList<IceFloeDrowning> drowningFloes) {
		for (int i = mCreatureList.size() - 1; i >= 0; i--) {
			PenguinBase creature = mCreatureList.get(i);
			if (creature.isInsidePolygon(icefloe.getIceFloePoints())) {
				continue;
			}
			for (int j = 0; j < drowningFloes.size(); j++) {
				if (creature.isInsidePolygon(drowningFloes.get(j).getIceFloeDrowningPoints())) {
					creature.startOrStopBomb(false);
					drowningFloes.get(j).addDrowningCritter(creature);
					mCreatureList.remove(i);
					if (creature.mType == SEAL) {
						GameSound.SEAL_CUT_OFF.play();
					}
					break;
				}
			}
		}
	}

	public boolean checkIfAnyCreatureHitsLine(Vector2 p1, Vector2 p2) {
		for (int i = 0; i < mCreatureList.size(); i++) {
			if (mCreatureList.get(i).checkIfPenguinHitsSingleLineLeewayIfOutside(p1, p2)) {
				return true;
			}
		}
		return false;
	}

	/** Only penguins count here, not the enemies. */
	public boolean hasPenguinsInsidePolygon(ArrayList<PolyPoint> polygon) {
		for (int i = 0; i < mCreatureList.size(); i++) {
			PenguinBase creature = mCreatureList.get(i);
			if (creature.mType < SEAL && creature.isInsidePolygon(polygon)) {
				return true;
			}
		}
		return false;
	}

	/** Turns away every creature within radius of center, except one standing on it. */
	public void redirectAwayFrom(Vector2 center, float radius) {
		for (int i = 0; i < mCreatureList.size(); i++) {
			PenguinBase creature = mCreatureList.get(i);
			float dist = Geometry.DistanceBetweenPoints(center, creature.getPosition());
			if (dist > 0 && dist < radius) {
				creature.redirectAwayFrom(center, radius);
			}
		}
	}

	public void startPowerup(ShopItem item) {
		for (int i = 0; i < mCreatureList.size(); i++) {
			PenguinBase creature = mCreatureList.get(i);
			if (item.mPowerupType == ShopItem.Powerup.Slowdown) {
				creature.startSlowdown(item.mFactor);
			} else if (item.mPowerupType == ShopItem.Powerup.Smaller) {
				creature.startSmallize(item.mFactor);
			} else if (item.mPowerupType == ShopItem.Powerup.FreezeSeals) {
				creature.freezeIfSeal(item);
			}
		}
		continueFish(item);
	}

	/** Model.resetPowerups stops every shop item, also those with no powerup type. */
	public void stopPowerup(ShopItem item) {
		for (int i = 0; i < mCreatureList.size(); i++) {
			PenguinBase creature = mCreatureList.get(i);
			if (item.mPowerupType == ShopItem.Powerup.Slowdown) {
				creature.stopSlowdown();
			} else if (item.mPowerupType == ShopItem.Powerup.Smaller) {
				creature.startResetRadius();
			} else if (item.mPowerupType == ShopItem.Powerup.FreezeSeals) {
				creature.unfreezeIfSeal();
			}
		}
	}

	/** The item's factor is how far, unzoomed, each creature may aim beside the fish. */
	public void continueFish(ShopItem item) {
		if (item.mPowerupType == ShopItem.Powerup.FollowFish) {
			for (int i = 0; i < mCreatureList.size(); i++) {
				mCreatureList.get(i).redirectTo(Model.CurrentModel.mFishPosition, item.mFactor * Values.ZOOM_FACTOR);
			}
		}
	}
}
