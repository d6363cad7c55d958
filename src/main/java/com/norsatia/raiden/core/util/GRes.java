/*
 * Maps asset names to paths under fixed folders and loads textures, atlases, fonts, sounds, music
 * and text through a file resolver held by GAssetManagerImpl. The texture-region, split, atlas and
 * font loaders flip their images vertically, so regions from all of them share one orientation,
 * and the two sub-region helpers expect that flipped input. Textures get the shared min and mag
 * filters as they load. Atlas, font and particle names first pass through GStrRes.getResName,
 * while the other path helpers concatenate the name as given.
 */
package com.norsatia.raiden.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.StreamUtils;
import com.norsatia.raiden.gameLogic.game.GStrRes;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Iterator;

public abstract class GRes {
	
	// 基本文件夹路径
	private static final String FILE_PATH_TEXTURE = "texture/";
	private static final String FILE_PATH_TEXTURE_ATLAS = "textureAtlas/";
	private static final String FILE_PATH_FONT = "font/";
	private static final String FILE_PATH_SOUND = "sound/";
	private static final String FILE_PATH_MUSIC = "music/";
	private static final String FILE_PATH_PARTICLE = "particle/";
	private static final String FILE_PATH_ANIMATION = "animation/";
	private static final String FILE_PATH_ACTION = "action/";
	private static final String FILE_PATH_DATA = "data/";
	private static final String FILE_PATH_MAP = FILE_PATH_DATA + "map/";
	private static final String FILE_PATH_CHILDSHOOTER = FILE_PATH_DATA + "childShooter/";
	private static final String FILE_PATH_SHOOTER = FILE_PATH_DATA + "shooter/";
	private static final String FILE_PATH_SCRIPT = "script/";
	private static final String FILE_PATH_STRING = "string/";
	private static final String FILE_PATH_TASK = "tasks/";
	private static final String FILE_PATH_SHADER = "shader/";
	private static final String FILE_PATH_DEC = FILE_PATH_DATA + "dec/";
	private static final String FILE_PATH_BONUS = FILE_PATH_DATA + "bonus/";
	/**
	 * These are public so callers can change filtering, but only textures loaded after a change
	 * pick it up, because setTextureFilter reads them at load time.
	 */
	public static Texture.TextureFilter minFilter = Texture.TextureFilter.Linear;
	public static Texture.TextureFilter magFilter = Texture.TextureFilter.Linear;
	
	// 默认字体
	private static BitmapFont defaultFont = null;
	
	/**
	 * 设置纹理放大缩小过滤模式。
	 * @param texture 给定纹理。
	 */
	public static void setTextureFilter(Texture texture){
		texture.setFilter(minFilter, magFilter);
	}
	
	/**
	 * 获取给定纹理路径。
	 * @param fileName 给定纹理文件名。
	 * @return 返回给定纹理名的纹理文件路径。
	 */
	public static String getTexturePath(String fileName){
		return FILE_PATH_TEXTURE + fileName;
	}

	/**
	 * 获取给定shader路径。
	 * @param shaderName 给定shader文件名。
	 * @return 返回给定shader名的shader文件路径。
	 */
	public static String getShaderPath(String shaderName){
		return FILE_PATH_SHADER + shaderName;
	}
	
	/**
	 * 获取给定纹理集路径。
	 * @param packName 给定纹理集名称。
	 * @return 返回给定纹理集名称的纹理集文件路径。
	 */
	public static String getTextureAtlasPath(String packName){
		// Goes through GStrRes.getResName instead of using packName as given, unlike the texture,
		// sound and music paths.
		return FILE_PATH_TEXTURE_ATLAS + GStrRes.getResName(packName);
	}
	
	/**
	 * 获取给定字体路径。
	 * @param fontName 给定字体名称。
	 * @return 返回给定字体名称的文件路径。
	 */
	public static String getFontPath(String fontName){
		return FILE_PATH_FONT + GStrRes.getResName(fontName);
	}
	
	/**
	 * 获取给定音效路径。
	 * @param soundName 给定音效名称。
	 * @return 返回给定音效名称的文件路径。
	 */
	public static String getSoundPath(String soundName){
		return FILE_PATH_SOUND + soundName;
	}
	
	/**
	 * 获取背景音乐路径。
	 * @param musicName 给定背景音乐。
	 * @return 返回给定背景音乐名的文件路径。
	 */
	public static String getMusicPath(String musicName){
		return FILE_PATH_MUSIC + musicName;
	}
	
	/**
	 * 获取特效粒子文件路径。
	 * @param particleName 给定粒子名称。
	 * @return 返回给定粒子名称的文件路径。
	 */
	public static String getParticlePath(String particleName){
		return FILE_PATH_PARTICLE + GStrRes.getResName(particleName);
	}
	
	/**
	 * 获取动画文件路径。
	 * @param animationeName 动画名称。
	 * @return 返回给定动画文件路径。
	 */
	public static String getAnimationPath(String animationeName){
		return FILE_PATH_ANIMATION + animationeName;
	}
	
	/**
	 * 获取动作指令文件路径
	 * @param actionScriptName 动作指令名称。
	 * @return 返回给定指令名称文件的具体路径。
	 */
	public static String getActionPath(String actionScriptName){
		return FILE_PATH_ACTION + actionScriptName;
	}
	
	
	/**
	 * 获取给定数据文件路径。
	 * @param dataName 数据文件名称。
	 * @return 返回文件具体路径。
	 */
	public static String getDataPath(String dataName){
		return FILE_PATH_DATA + dataName;
	}

	/**
	 * 获取给定脚本文件路径。
	 * @param fileName 给定文件名。
	 * @return 返回给定文件名的脚本具体路径。
	 */
	public static String getScriptPath(String fileName){
		return FILE_PATH_SCRIPT + fileName;
	}
	
	/**
	 * 获取给定文本文件路径。
	 * @param fileName 文本文件名。
	 * @return 返回给定名称的文本文件路径。
	 */
	public static String getStringPath(String fileName){
		return FILE_PATH_STRING + fileName;
	}

	/**
	 * 获取给定任务文件路径。
	 * @param fileName 任务文件名。
	 * @return 返回文件具体路径。
	 */
	public static String getTaskPath(String fileName){
		return FILE_PATH_TASK + fileName;
	}
	
	
	public static FileHandle openFileHandle( String path){
		// Every loader here resolves its path through this call, so the resolver decides where
		// asset files are read from.
		return GAssetManagerImpl.reolver.resolve(path);
	}
	
	/**
	 * 根据给定相对路径打开数据流。
	 * @param path 数据文件相对路径。
	 * @return 返回给定路径的数据流。
	 */
	public static DataInputStream openInputStream(String path){
		FileHandle fileHandle = openFileHandle(path);
		// The caller owns the returned stream and has to close it.
		return new DataInputStream(fileHandle.read());
	}
	
	

	
	public static Pixmap loadPixmap(String textureName){
		
		// Unlike loadTexture, this applies no filter and no flip.
		return new Pixmap(openFileHandle(getTexturePath(textureName)));
	}
	
	public static TextureRegion[] loadTextureRegions(String path, final String[] filter){
		File texturePack = new File(path); 
		FilenameFilter fileNameFilter;
		if(filter != null){
			fileNameFilter = new FilenameFilter() {	
				@Override
				public boolean accept(File dir, String name) {
					return false;
				}
			};
		}
		return null;
	}
	
	
	
	public static Texture loadTexture(String textureName){
		Texture texture = new Texture(openFileHandle(getTexturePath(textureName)));
		setTextureFilter(texture);
		return texture;
	}
	
	public static TextureRegion loadTextureRegion(String textureName){
		TextureRegion textureRegion = new TextureRegion(loadTexture(textureName));

		// The whole texture becomes one region, flipped vertically to match the other region
		// loaders.
		textureRegion.flip(false, true);
		setTextureFilter(textureRegion.getTexture());
		return textureRegion;
	}
	
	public static TextureRegion loadTextureRegion(String textureName,int x,int y,int width,int height){
		TextureRegion textureRegion = new TextureRegion(loadTexture(textureName), x, y, width, height);
		textureRegion.flip(false, true);
		setTextureFilter(textureRegion.getTexture());
		return textureRegion;
	}
	
	public static TextureRegion[][] textureSplit(Texture texture,int width,int height){
		setTextureFilter(texture);
		// split cuts rows then columns from the top-left and drops leftover pixels; a
		// 100-pixel-wide texture split by width 32 gives 3 columns.
		TextureRegion[][] textureRegions = TextureRegion.split(texture, width, height);
		for(int i = 0 ; i < textureRegions.length ; i++){
			for(int j = 0 ; j < textureRegions[i].length ; j ++){
				textureRegions[i][j].flip(false, true);
			}
		}
		return textureRegions;
	}
	
	public static TextureAtlas loadTextureAtlas( String packName){
		// The true argument flips every region in the atlas vertically, and initTextureAtlas then
		// sets the filter on each page texture.
		TextureAtlas atlas = new TextureAtlas(openFileHandle(getTextureAtlasPath(packName)),true);
		initTextureAtlas(atlas);
		return atlas;
	}
	
	public static BitmapFont loadFont(String fontName){
		
		BitmapFont font = new BitmapFont(openFileHandle(getFontPath(fontName)), true);
		
		// 设置字体过滤方式
		setTextureFilter(font.getRegion().getTexture());
		return font;
	}
	
	public static BitmapFont loadDefaultFont(){
		if(defaultFont == null){
			// The font is created on the first call and cached, so every caller shares this one
			// flipped instance of the libGDX built-in font.
			defaultFont = new BitmapFont(true);
			setTextureFilter(defaultFont.getRegion().getTexture());
		}
		return defaultFont;
	}
	
	public static Sound loadSoundEffect(String soundName){
		// newSound loads the whole clip into memory for short effects, while newMusic in
		// loadSBGMusic streams; both return Disposable objects the caller must dispose.
		return Gdx.audio.newSound(openFileHandle(getSoundPath(soundName)));
	}
	
	public static Music loadSBGMusic(String soundName){
		return Gdx.audio.newMusic(openFileHandle(getMusicPath(soundName)));
	}
	
	public static void initTextureAtlas(TextureAtlas atlas){
		Iterator<Texture> iter = atlas.getTextures().iterator();
		Texture texture;
		while(iter.hasNext()){
			texture = iter.next();
			setTextureFilter(texture);
		}
	}
	
	public static TextureRegion createRegionFromTextureRegion(TextureRegion textureRegion,int x,int y,int width,int height){
		int regionX = textureRegion.getRegionX();
		// The source is expected to be flipped, so getRegionY reports its bottom edge, and
		// subtracting the height gives its top. For a region at y 100 with height 50, getRegionY
		// is 150 and the top is 100, so an offset y of 10 starts the new region at 110.
		int regionY = textureRegion.getRegionY() - textureRegion.getRegionHeight();
		TextureRegion region = new TextureRegion(textureRegion.getTexture(), regionX + x, regionY + y, width, height);
		region.flip(false, true);
		return region;
	}
	
	public static TextureAtlas.AtlasRegion createRegionFromAtlasRegion(TextureAtlas.AtlasRegion atlasRegion,int x,int y,int width,int height){

		// The region height is already measured on the texture page, rotated or not.
		int trueHeight = atlasRegion.getRegionHeight();
		int regionX = atlasRegion.getRegionX();
		int regionY = atlasRegion.getRegionY() - trueHeight;
		// A rotated atlas region lies turned on its page, so the requested width and height swap:
		// 20 by 30 becomes 30 by 20 on the page. The x and y offsets are added unchanged.
		int textureWidth = atlasRegion.rotate ? height : width;
		int textureHeight = atlasRegion.rotate ? width : height;
		TextureAtlas.AtlasRegion region = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(), regionX + x, regionY + y, textureWidth, textureHeight);
		region.rotate = atlasRegion.rotate;
		region.flip(false, true);
		return region;
	}
	
	public static String readTextFile( String fullName){
		// The name is resolved as given, with no folder prefix, so callers pass a full relative
		// path such as one from getStringPath.
		FileHandle fileHandle = openFileHandle(fullName);
		return readTextFile(fileHandle);
	}
	
	public static String readTextFile(FileHandle fileHandle){
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;
		try{
			// Lines are joined without separators, so "a" and "b" on two lines give "ab". Any
			// failure is printed and null is returned, and the finally block closes the reader in
			// both cases.
			reader = new BufferedReader(fileHandle.reader("UTF-8"));
			String content;
			while((content = reader.readLine()) != null){
				sb.append(content);
			}
			return sb.toString();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			StreamUtils.closeQuietly(reader);
		}
		return null;
	}

	public static String getMapPath(String name){
		// Appends the extension, so getMapPath("s1") gives data/map/s1.map; the child shooter,
		// shooter, dec and bonus helpers do the same with their own folders and extensions.
		return FILE_PATH_MAP + name + ".map";
	}

	public static String getChildShooterPath(String name){
		return FILE_PATH_CHILDSHOOTER + name + ".cs";
	}

	public static String getShooterPath(String name){
		return FILE_PATH_SHOOTER + name + ".sd";
	}

	public static String getDecPath(String name){
		return FILE_PATH_DEC + name + ".json";
	}

	public static String getBonusPath(String name){
		return FILE_PATH_BONUS + name + ".json";
	}
}
