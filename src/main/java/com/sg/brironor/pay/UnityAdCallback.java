package com.sg.brironor.pay;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback contract for ad events, plus NativeAD, a data holder for native ads that can be
 * serialized to a JSON string. Completion, close, click and failure are reported through the four
 * methods. NativeAD is filled through its full constructor or through the chained setters starting
 * from Builder(), and toBackStr adds the LOADPREFIX marker to its JSON.
 */
public interface UnityAdCallback {

	void completed();

	void close();

	void click();

	void failed(String code);

	/**
	 * Prepended by toBackStr to a native ad's JSON.
	 */
	public static String LOADPREFIX ="load";
	
	public static class NativeAD{
		private String title = "";
		private String desc = "";
		private String clickBtnText = "";
		private String logoUrl = "";
		/**
		 * The constructor and setters store the caller's list references, so later changes made
		 * through putIconFile or putImageFile show up in the caller's list and the reverse.
		 */
		private ArrayList<String> iconFiles = new ArrayList<String>() ;
		private ArrayList<String> imageFiles = new ArrayList<String>();
		private int interactionType = 0;
		private int creativeType = 0;
		
		public NativeAD() {
			
		}
		
		public NativeAD(String title ,String clickBtnText , String logoUrl , ArrayList<String> iconFiles,
				ArrayList<String> imageFiles ,String desc , int  interactionType , int creativeType) {
			this.clickBtnText = clickBtnText;
			this.title = title;
			this.creativeType = creativeType;
			this.desc = desc;
			this.iconFiles = iconFiles;
			this.imageFiles = imageFiles;
			this.logoUrl = logoUrl;
			this.interactionType = interactionType;
		}
		
		
		/**
		 * Returns an instance with empty strings, empty lists and zero types, ready for chained
		 * setters.
		 */
		public static NativeAD Builder() {
			return new NativeAD();
		}
		
		public NativeAD setTitle(String title) {
			this.title = title;
			return this;
		}
		
		public NativeAD setDesc(String desc) {
			this.desc = desc;
			return this;
		}
		
		public NativeAD setClickBtnText(String clickBtnText) {
			this.clickBtnText = clickBtnText;
			return this;
		}
		
		public NativeAD setLogoUrl(String logoUrl) {
			this.logoUrl = logoUrl;
			return this;
		}
		
		public NativeAD setIconFiles(ArrayList<String> iconFiles) {
			this.iconFiles = iconFiles;
			return this;
		}
		
		public NativeAD setImageFiles(ArrayList<String> imageFiles) {
			this.imageFiles = imageFiles;
			return this;
		}
		
		public NativeAD setInteractionType(int interactionType) {
			this.interactionType = interactionType;
			return this;
		}
		
		public NativeAD setCreativeType(int creativeType) {
			this.creativeType = creativeType;
			return this;
		}
		
		public void putImageFile(String file) {
			this.imageFiles.add(file);
		}
		
		public void putIconFile(String file) {
			this.iconFiles.add(file);
		}
		
		
		/**
		 * A null image or icon list is written as an empty JSON array rather than being left out.
		 * The three text fields and two ints are always present.
		 */
		public String toJson() throws JSONException {
			JSONObject object = new JSONObject();
			object.put("clickBtnText", clickBtnText);
			object.put("desc", desc);
			object.put("title", title);
			object.put("logoUrl", logoUrl);
			JSONArray imageUrlList = new JSONArray();
			if(this.imageFiles != null) {				
				for (int i = 0; i < imageFiles.size(); i++) {
					imageUrlList.put(imageFiles.get(i));
				}
			}
			JSONArray iconUrlList = new JSONArray();
			object.put("imageUrlList", imageUrlList);
			
			if(this.iconFiles != null) {				
				for (int i = 0; i < iconFiles.size(); i++) {
					iconUrlList.put(iconFiles.get(i));
				}
			}
			object.put("iconUrlList", iconUrlList);
			object.put("interactionType", interactionType);
			object.put("creativeType", creativeType);
			return object.toString();
		}
		
		public String toBackStr() throws JSONException {
			// For example, an ad with only title "T" set produces "load" followed by its JSON
			// object, with imageUrlList and iconUrlList as [].
			return LOADPREFIX+toJson();
		}
		
	}
}
