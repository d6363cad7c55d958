/*
 * Maps reward rulers to awards for one goal. On request it grants the award of the first ruler
 * that accepts the session and whose award check passes.
 */
package com.sg.rallalin;

import com.sg.fenrato.Award;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;

import java.util.HashMap;
import java.util.Map;

public class TaskReward {

	private Map<RewardRuler, Award.MultiAward> rewards = new HashMap<RewardRuler, Award.MultiAward>();

	private String[] temp = new String[0];

	public interface RewardRuler {
		boolean accept(Session session);

		RewardRuler defaultRuler = new RewardRuler() {
			@Override
			public boolean accept(Session session) {
				return true;
			}

			@Override
			public String toString() {
				return "defaultRuler";
			}
		};
	}

	public void addTaskRuler(RewardRuler ruler, Award.MultiAward award) {
		this.rewards.put(ruler, award);
	}

	public String[] getReward(RequestEvent requestEvent) {

		Session session = requestEvent.getSession();

		// Iteration follows HashMap order, so when several rulers accept, which one pays is not
		// fixed by insertion order.
		for (RewardRuler ruler : rewards.keySet()) {
			if (ruler.accept(session)) {

				Award.MultiAward award = this.rewards.get(ruler);

				if (award.check(session)) {
					return award.getAwards(requestEvent);
				}
			}
		}

		// With no rulers an empty array is returned, so Task still advances. If rulers exist but
		// none passes, null is returned and the index stays put.
		return this.rewards.size() == 0 ? temp : null;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (RewardRuler ruler : rewards.keySet()) {
			sb.append("[");
			sb.append(ruler);
			sb.append(":");
			sb.append(rewards.get(ruler));
			sb.append("]");
		}

		return sb.append(" ").toString();
	}
}
