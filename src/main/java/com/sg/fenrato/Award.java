/*
 * Models an award as two operations: checking whether a session qualifies, and producing a string
 * for a request event. MultiAward composes several awards in insertion order. Its check passes
 * only when every child passes, and getAward joins the children's strings into one bracketed,
 * pipe-separated string. getAwards returns the same strings as an array.
 */
package com.sg.fenrato;

import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.netEngine.request.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface Award {

	
	boolean check(Session session);
	
	String getAward(RequestEvent requestEvent);
	
	public static class MultiAward implements Award{

		/**
		 * Keeps insertion order and allows duplicates. removeAward drops only the first equal
		 * element.
		 */
		private List<Award> list = new ArrayList<>();
		
		
		public MultiAward(Collection<Award> awards){
			addAwardAll(awards);
		}
		
		public MultiAward(Award...awards){
			addAwardAll(awards);
		}

		public void addAwardAll(Award...awards){
			for (Award award : awards) {
				list.add(award);
			}
		}
		
		public void addAwardAll(Collection<Award> awards){
			list.addAll(awards);
		}
		
		public void addAward(Award award){
			list.add(award);
		}
		
		public void removeAward(Award award){
			list.remove(award);
		}
		
		@Override
		public boolean check(Session session) {
			// Stops at the first failing child; an empty list passes.
			for (Award award : list) {
				if (award.check(session) == false) {
					return false;
				}
			}
			return true;
		}


		@Override
		public String getAward(RequestEvent requestEvent) {
			// Children returning "g" and "d" give "[g|d]"; an empty list gives "[]".
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("[");
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					stringBuffer.append("|");
				}
				stringBuffer.append(list.get(i).getAward(requestEvent));
			}
			stringBuffer.append("]");
			return stringBuffer.toString();
		}
		
		public String[] getAwards(RequestEvent requestEvent) {
			String[] arr = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				arr[i] = list.get(i).getAward(requestEvent);
			}
			return arr;
		}

		@Override
		public String toString() {
			// the whole array is passed as a single argument
			return StringUtil.build(new Object[]{list.toArray()});
		}
		
	}
}
