/*
 * Task filter that passes any session only while the current clock time lies strictly between two
 * dates fixed at construction; the session itself is not read.
 */
package com.sg.ixneRix.taskFilterImpl;

import com.sg.netEngine.request.Session;
import com.sg.rallalin.TaskFilter;

import java.util.Calendar;
import java.util.Date;

public class DateFilter implements TaskFilter{

		private Date min;
		
		private Date max;
		
		
		public DateFilter(Date min , Date max) {
			// Equal dates pass this check, but no moment then satisfies the strict test in accept.
			if (max.before(min)) {
				throw new RuntimeException("[min < max] ");
			}
			this.min = min;
			this.max = max;
		}

		@Override
		public boolean accept(Session session) {
			
			Date now = Calendar.getInstance().getTime();
			return now.after(min) && now.before(max);
		}
		
		
		public String toString() {
			
			return "min : " + min + "   max  : " + max;
		}
		
		
}
