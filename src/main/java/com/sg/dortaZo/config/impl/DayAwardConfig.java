package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.config.ConfigLoad;

import java.util.List;

import org.jdom2.Element;

public class DayAwardConfig extends ConfigLoad {
	
	public int signInTime = 3;
	public List<Element> days;
	/*
	 * <config signInTime="3">
	 * 
	 * <day dayNo="1"> <prop id="8" baseNum="1" minRand="0" maxRand="0" />
	 * </day>
	 * 
	 * <day dayNo="2"> <prop id="1" baseNum="1" minRand="1" maxRand="1" />
	 * <prop id="1" baseNum="1" minRand="1" maxRand="1" /> <prop id="1"
	 * baseNum="1" minRand="1" maxRand="1" /> <prop id="1" baseNum="1"
	 * minRand="1" maxRand="1" /> <prop id="1" baseNum="1" minRand="1"
	 * maxRand="1" /> <prop id="1" baseNum="1" minRand="1" maxRand="1" />
	 * </day>
	 * 
	 * <day dayNo="3"> <prop id="1" baseNum="1" minRand="1" maxRand="1" />
	 * <prop id="1" baseNum="1" minRand="1" maxRand="1" /> <prop id="1"
	 * baseNum="1" minRand="1" maxRand="1" /> <prop id="1" baseNum="1"
	 * minRand="1" maxRand="1" /> <prop id="1" baseNum="1" minRand="1"
	 * maxRand="1" /> <prop id="1" baseNum="1" minRand="1" maxRand="1" />
	 * </day>
	 * 
	 * <day dayNo="4"> <prop id="1" baseNum="1" minRand="1" maxRand="1" />
	 * <prop id="1" baseNum="1" minRand="1" maxRand="1" /> <prop id="1"
	 * baseNum="1" minRand="1" maxRand="1" /> <prop id="1" baseNum="1"
	 * minRand="1" maxRand="1" /> <prop id="1" baseNum="1" minRand="1"
	 * maxRand="1" /> <prop id="1" baseNum="1" minRand="1" maxRand="1" /> </day>
	 * 
	 * <day dayNo="5"> <prop id="1" baseNum="1" minRand="1" maxRand="1" />
	 * <prop id="1" baseNum="1" minRand="1" maxRand="1" /> <prop id="1"
	 * baseNum="1" minRand="1" maxRand="1" /> <prop id="1" baseNum="1"
	 * minRand="1" maxRand="1" /> <prop id="1" baseNum="1" minRand="1"
	 * maxRand="1" /> <prop id="1" baseNum="1" minRand="1" maxRand="1" />
	 * </day> </config>
	 */
	@Override
	public void read(Element eleRoot) throws Exception {
		// The default of 3 applies only when the attribute is missing. A non-numeric value throws
		// NumberFormatException.
		signInTime = Integer.parseInt(eleRoot.getAttributeValue("signInTime", "3"));
		// The raw day elements are kept unparsed, and nothing here enforces the dayNo order or
		// uniqueness. The list is live JDOM content, so it stays tied to the loaded document.
		days = eleRoot.getChildren("day");
	}
	@Override
	public boolean userBuff() {
		// False here, while the other configs in this package return true.
		return false;
	};
	
}
