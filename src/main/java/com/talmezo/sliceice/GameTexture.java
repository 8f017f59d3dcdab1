/*
 * Lists each texture file the game uses and owns its libGDX Texture, loading it from data/ with
 * its filter and wrap settings. Assets.loadAssets calls loadAutomatic on every constant, but only
 * constants marked Automatic load there. Manual ones, such as the story and info screens, load the
 * first time getTextureDONTSAVEIT asks for them. The loaded flag tracks state across dispose and
 * reload, so after Assets.dispose the next access builds the texture again. Border textures repeat
 * along U and clamp along V, ice repeats both ways, and the rest clamp both ways.
 */
package com.talmezo.sliceice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.talmezo.common.interfaces.IGameTexture;

public enum GameTexture implements IGameTexture
{
	MENU_BG("background/menubg.jpg"),
	AALTO2_BG("background/waves2.jpg"),
	STORY1("background/story1.jpg", LoadMode.Manual),
	STORY2("background/story2.jpg", LoadMode.Manual),
	STORY3("background/story3.jpg", LoadMode.Manual),
	INFOBASIC("background/infobasic.jpg", LoadMode.Manual),
	INFOROCKS("background/inforocks.jpg", LoadMode.Manual),
	INFOSEAL("background/instructionsseall.jpg", LoadMode.Manual),
	INFOEXPLODE("background/instructionsxplode.jpg", LoadMode.Manual),
	FLURRYTEST("background/offer-example.png"),
	/**
	 * Repeat along U with clamp along V lets the border tile horizontally without wrapping at its
	 * top and bottom edges.
	 */
	ICEBORDER_NOWATER("background/iceborder-nowater.png", Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge),
	ICEBORDER2("background/iceborder2.png", Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge),
	ICEBORDER3("background/iceborder3.png", Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge),
	ICEBORDER4("background/iceborder4.png", Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge),
	ICEBORDER5("background/iceborder5.png", Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge),
	ICEBORDER6("background/iceborder6.png", Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge),
	ICEBORDER7("background/iceborder7.png", Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge),
	ICEBORDER8("background/iceborder8.png", Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge),
	ICEBORDER9("background/iceborder9.png", Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge),
	ICEBORDER10("background/iceborder10.png", Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge),
	ICEBORDER11("background/iceborder11.png", Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge),
	ICEBORDER12("background/iceborder12.png", Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge),
	ICE("background/ice.jpg", Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat),

	FONT_BUTTON("andybold.png"),
	FONT_BLACK("andyblack.png"),
	;

	private Texture texture;
	private final String fileName;
	private boolean loaded;
	private Texture.TextureFilter minf, magf;
	private boolean hasLowRes;
	enum LoadMode
	{
		Automatic,
		Manual
	}
	private Texture.TextureWrap wrapu, wrapv;
	private LoadMode mLoadMode;

	GameTexture(String fileName)
	{
		this(fileName, false);
	}

	GameTexture(String fileName, boolean hasLowRes)
	{
		// Every constructor path ends with Linear filtering for both minification and
		// magnification.
		this(fileName, TextureFilter.Linear, TextureFilter.Linear, hasLowRes, LoadMode.Automatic);
	}

	GameTexture(String fileName, LoadMode loadMode)
	{
		this(fileName, TextureFilter.Linear, TextureFilter.Linear, false, loadMode);
	}

	GameTexture(String fileName, Texture.TextureFilter minf, Texture.TextureFilter magf, boolean hasLowRes, LoadMode loadMode)
	{
		this.fileName = fileName;
		loaded = false;
		this.minf = minf;
		this.magf = magf;
		this.hasLowRes = hasLowRes;
		this.wrapu = TextureWrap.ClampToEdge;
		this.wrapv = TextureWrap.ClampToEdge;
		mLoadMode = loadMode;
	}

	GameTexture(String fileName, Texture.TextureWrap wrapx, Texture.TextureWrap wrapy)
	{
		this.fileName = fileName;
		loaded = false;
		this.minf = TextureFilter.Linear;
		this.magf = TextureFilter.Linear;
		this.hasLowRes = false;
		this.wrapu = wrapx;
		this.wrapv = wrapy;
		mLoadMode = LoadMode.Automatic;
	}


	public void loadAutomatic()
	{
		// Already-loaded textures are not reloaded, so repeated calls cost nothing.
		if (!loaded && mLoadMode == LoadMode.Automatic)
			forceloadTexture();
	}

	public void forceloadTexture()
	{
		if (texture != null)
			texture.dispose();

		String realFileName = fileName;
		// The prefix goes before the folder: background/ice.jpg would be read as
		// data/lowresbackground/ice.jpg.
		if (hasLowRes)
			realFileName = "lowres" + fileName;

		texture = new Texture(Gdx.files.internal("data/" + realFileName));

		loaded = true;
		// Filter and wrap are applied on every load because each load creates a new Texture
		// object.
		texture.setFilter(minf, magf);
		texture.setWrap(wrapu, wrapv);
	}

	public void forceLoadIfNotLoaded()
	{
		if (!loaded) {
			forceloadTexture();
		}
	}

	@Override
	public Texture getTextureDONTSAVEIT()
	{
		forceLoadIfNotLoaded();
		return texture;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public int getWidth()
	{
		// Width and height read the texture directly without loading it, so the texture must
		// already be loaded.
		return texture.getWidth();
	}

	public int getHeight()
	{
		return texture.getHeight();
	}

	public void dispose()
	{
		if (loaded)
		{
			// Only the loaded flag guards this, so repeated calls free the texture once.
			loaded = false;
			texture.dispose();
		}
	}

	@Override
	public float getHeightKeepScale(float width) {
		// Keeps the aspect ratio: a 512×256 texture at width 100 gives height 50.
		return (float)texture.getHeight() / (float)texture.getWidth() * width;
	}

	@Override
	public float getWidthKeepScale(float height) {
		return (float)texture.getWidth() / (float)texture.getHeight() * height;
	}
}
