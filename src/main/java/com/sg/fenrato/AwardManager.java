/*
 * A registry mapping award names to reflective constructors, filled once when the class loads from
 * the awards section of the taskParam config. Each config entry names a class and an ordered list
 * of parameter types. toAward looks up a name, converts string parameters to those types through
 * ReflectUtil.getValues, and invokes the matching public constructor. createAward builds a
 * MultiAward from a serialized string of name@param tokens, and loadMultiAward builds one from XML
 * award elements with comma-separated params.
 */
package com.sg.fenrato;

import com.sg.fenrato.Award.MultiAward;
import com.sg.dalvoVia.DiamondAward;
import com.sg.dalvoVia.EquipmentAward;
import com.sg.dalvoVia.GoldAward;
import com.sg.netEngine.request.StringUtil;
import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.XMLDocumentConfig;
import com.sg.renmeto.ReflectUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class AwardManager {
	private static Map<String, AwardConstructor<? extends Award>> awardMap;
	
	static{
		awardMap = new HashMap<>();
		// The map must exist before load registers entries into it.
		load();
	}
	
	public static boolean isEmpty(){
		return awardMap == null || awardMap.isEmpty();
	}
	
	
	
	public static MultiAward loadMultiAward(Element awardsElement){
		List<Element> awardElements = awardsElement.getChildren("award");
		Award.MultiAward multiAward = new Award.MultiAward();
		for (Element awardElement : awardElements) {
			// A params attribute of "20,1" becomes ["20","1"]. Each award element needs both name
			// and params.
			multiAward.addAward(toAward(awardElement.getAttributeValue("name"), awardElement.getAttributeValue("params").split(",")));
		}
		return multiAward;
	}
	
	private static void load(){
		XMLDocumentConfig configDoc = (XMLDocumentConfig) ConfigManager.load(ConfigManager.FileEnum.taskParam);
		Element awardsElement = configDoc.root.getChild("awards");
		List<Element> awardElements = awardsElement.getChildren("award");
		for (Element awardElement : awardElements) {
			String awardName = configDoc.getAttributeValue(awardElement, "name");
			String awardHandleName = configDoc.getAttributeValue(awardElement, "class");
			List<Element> paramArr = awardElement.getChildren("param");
			// Type order follows the param elements and must match the constructor's signature
			// exactly.
			Class<?>[] params = new Class<?>[paramArr.size()];
			for (int i = 0; i < paramArr.size();i++) {
				params[i] = ReflectUtil.getClass(configDoc.getAttributeValue(paramArr.get(i), "type"));
			}
			registAward(awardName,awardHandleName, params);
			SLog.info("正在加载award类型 "+awardName);
		}
	}
	
	private static void registAward(String awardName,String className ,Class<?>[] params){
		// A later entry with the same name replaces the earlier one.
		awardMap.put(awardName, new AwardConstructor<Award>(className, params));
	}
	
	public static Award toAward(String awardName,String[] params){
		// An unregistered name makes get return null, so the create call throws
		// NullPointerException.
		return awardMap.get(awardName).create(params);
	}
	
	public static MultiAward createAward(String awardsStr){
		String[] awardStrArr = null;
		try {
			awardStrArr = (String[]) StringUtil.resolver(awardsStr, String[].class)[0];
		} catch (Exception e) {
			SLog.error("[getAward]", e);
		}
		Award.MultiAward multiAward = new Award.MultiAward();
		// The token "name@20@5" splits into ["name","20","5"], and after the shift params holds
		// ["20","5","5"].
		for (int i = 0; i < awardStrArr.length; i++) {
			// each entry is name@param@param...
			String[] params = awardStrArr[i].split("[@]");
			String awardName = params[0];
			// shift the params over the name; the last slot keeps a duplicate
			System.arraycopy(params, 1, params, 0, params.length-1);
			multiAward.addAward(toAward(awardName, params));
		}
		return multiAward;
	}
	
	
	
	public static String toAwardsString(MultiAward multiAward){
		return multiAward.toString();
	}
	
	
	
	/**
	 * Round-trip demo: serializes three awards and parses the string back.
	 */
	public static void main(String[] args) {
		
		Award a1 = new GoldAward(20);
		Award a2 = new DiamondAward(300);
		Award a3 = new EquipmentAward(2, -1, 33);
		String s = AwardManager.toAwardsString(new MultiAward(a1,a2,a3));
		System.out.println(s);
		System.out.println(createAward(s));

	}
	
	private static class AwardConstructor<T extends Award>{
		Constructor<T> constructor;
		Class<?>[] paramTypes;
		
		public AwardConstructor(String className,Class<?>[] params){
			try {
				// getConstructor finds only public constructors with exactly these types. On
				// failure the constructor stays null, and create later returns null.
				Class<T> aClass = (Class<T>) Class.forName(className);
				this.constructor = aClass.getConstructor(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.paramTypes = params;
		}
		
		public T create(String[] params){
			try {
				// Any conversion or construction error is printed and yields null, which the
				// callers add to the MultiAward as is.
				return constructor.newInstance(ReflectUtil.<T>getValues(paramTypes, params));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
