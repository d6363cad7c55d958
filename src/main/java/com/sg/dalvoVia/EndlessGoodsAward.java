/*
 * Applies an endless-mode goods grant to the session user's cached endless goods entity, with
 * behaviour chosen by the goods type. It then records event data whose shape also depends on the
 * type. The description comes from the wrapped EndlessGoods object.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.EndlessGoods;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

public class EndlessGoodsAward implements Award
{
    private EndlessGoods endlessGoods;
    
    public EndlessGoodsAward(int type, int number)
    {
        endlessGoods = new EndlessGoods(type, number);
    }

    @Override
    public String getAward(RequestEvent event)
    {
        UserSession session = (UserSession) event.getSession();
        UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);
        int value = endlessGoods.getValue();
        // Type 0 replaces the bless type with the value instead of adding to it. Types 1 to 5 add
        // the value to the matching counter, capped by toShort. Any other type changes no field.
        switch (endlessGoods.getType())
        {
        case 0:
            userEndlessGoods.setBlessType((short) endlessGoods.getValue());
            break;
        case 1:
            userEndlessGoods.setNumber1((short) toShort(userEndlessGoods.getNumber1() + value));
            break;
        case 2:
            userEndlessGoods.setNumber2((short) toShort(userEndlessGoods.getNumber2() + value));
            break;
        case 3:
            userEndlessGoods.setNumber3((short) toShort(userEndlessGoods.getNumber3() + value));
            break;
        case 4:
            userEndlessGoods.setNumber4((short) toShort(userEndlessGoods.getNumber4() + value));
            break;
        case 5:
            userEndlessGoods.setNumber5((short) toShort(userEndlessGoods.getNumber5() + value));
            break;

        default:
            break;
        }
        
        // Non-zero types add one entry per unit of value. For example, type 3 with value 4 adds
        // four entries of 3, and types above 5 are reported this way too even though no field was
        // changed. Type 0 adds a single entry.
        if(endlessGoods.getType() != 0){
            for (int i = 0; i < endlessGoods.getValue(); i++)
            {
                event.addEventData("endlessGoods", endlessGoods.getType());
            }
        }else{
            event.addEventData("endlessGoods", endlessGoods.getType());
        }
        
        return toString();
    }

    @Override
    public String toString()
    {
        return endlessGoods.toString();
    }
    
    /**
     * Caps only the upper end at 32767. The caller's short cast then stores the result, so a
     * counter of 32000 plus 1000 becomes 32767.
     */
    private int toShort(int value){
        return value > 32767 ? 32767 : value;
    }

	@Override
	public boolean check(Session session) {
		return true;
	}
}
