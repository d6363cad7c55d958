/*
 * Resets configured entity columns to fixed values on a schedule, per user session. load reads
 * refreshData.xml into rules keyed by id, each with a table, a RefreshTimer, an optional
 * DataFilter and column/value pairs. addRefreshData must run for a session first: it records, per
 * rule id, the session entities the rule covers. refresh checks the user's last refresh time for a
 * rule against its timer, writes the values into the covered entities, appends them to the
 * response and stores the new time.
 */
package com.sg.raltaVo;

import com.sg.db.entity.UserRefreshTime;
import com.sg.db.util.EntityHandle;
import com.sg.db.util.EntityMapper;
import com.sg.db.util.MapperManager;
import com.sg.netEngine.request.RequestEvent;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.config.ConfigLoad;
import com.sg.renmeto.ReflectUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom2.Element;

public class DataRefreshManager {

    /**
     * Rules keyed by config id; filled by load and read by the other methods without locking.
     */
    private static Map<Integer,DataRefresh> dataRefreshMap=new HashMap<>();
    
	
    public static void addRefreshData(UserSession userSession){
        userSession.getRefreshDatas().clear();
        Iterator<DataRefresh> iterator=dataRefreshMap.values().iterator();
        while(iterator.hasNext()){
            DataRefresh refresh=iterator.next();
            // Entities held in a Map are filtered through accept. A single entity is recorded as
            // it is, without the class check or the filter.
            Object entity=userSession.getEntity((Class<? extends EntityHandle>) refresh.entityClass);
            if(Map.class.isAssignableFrom(entity.getClass())){
                Map map=(Map) entity;
                for(Object e:map.values()){
                    EntityHandle handle=(EntityHandle) e;
                    if(refresh.accept(handle)){
                        userSession.addRefreshData(refresh.id, handle,true);
                        
                    }
                }
            }else{
                EntityHandle handle=(EntityHandle) entity;
                userSession.addRefreshData(refresh.id, handle,false);
            }
        }
    }
    public static void refresh(RequestEvent requestEvent,int id){
        UserSession userSession=(UserSession) requestEvent.getSession();
        DataRefresh refresh=dataRefreshMap.get(id);
        if(refresh==null)return;
        Map<Integer,UserRefreshTime> userRefreshTime=DataManager.getUserRefreshTime(userSession);
        UserRefreshTime urt=userRefreshTime.get(id);
        // The first refresh for a rule creates a record stamped now. The timer then compares
        // against now; for example, EveryDay with a boundary already past today returns false, so
        // nothing is reset on that first call.
        if(urt==null){
            urt=new UserRefreshTime();
            urt.setUserId(userSession.getUserId());
            urt.setRefreshId(id);
            urt.setTime(new Date());
            userRefreshTime.put(id, urt);
        }
        
        boolean b=refresh.checkDate(urt.getTime().getTime());
        if(!b)return;
        
        // Handles both shapes the session may hold for a rule: a collection of entities or a
        // single one.
        Object refreshDatas=userSession.getRefreshDatas().get(id);
        if(refreshDatas==null)return;
        if(Collection.class.isAssignableFrom(refreshDatas.getClass())){
            Collection collection=(Collection) refreshDatas;
            for(Object e:collection){
                EntityHandle handle=(EntityHandle) e;
                refresh.refresh(handle);
            }
            requestEvent.appendResponseEntity(collection);
        }else{
            EntityHandle handle=(EntityHandle) refreshDatas;
            refresh.refresh(handle);
            requestEvent.appendResponseEntity(handle);
        }
        // The stamp moves to now only after the values are written, so the next check waits for
        // the following boundary. The early returns above leave the stamp unchanged.
        urt.setTime(Calendar.getInstance().getTime());
    }
    public static void refreshAll(RequestEvent requestEvent){
        Set<Integer> ids=dataRefreshMap.keySet();
        for(Integer id:ids){
            refresh(requestEvent, id);
        }
    }
    public static void load(){
        new ConfigLoad(){

            @Override
            public void read(Element root) throws Exception {
                List<Element> datas=root.getChildren("data");
                for(Element data:datas){
                    // Each data element needs id and table attributes and a timer child; filter
                    // and column children are optional, and column values are parsed as int.
                    int id=Integer.parseInt(data.getAttributeValue("id"));
                    String entityName=data.getAttributeValue("table");
                    Element filterConfig=data.getChild("filter");
                    DataFilter filter=null;
                    if(filterConfig!=null){
                        // The filter class receives its params attribute string as its single
                        // constructor argument, as TaskProgressFilter expects.
                        filter=(DataFilter) ReflectUtil.creat(filterConfig.getAttributeValue("class"),new Object[]{filterConfig.getAttributeValue("params")});
                    }
                    Element timerConfig=data.getChild("timer");
                    // The time attribute "H:M:S" becomes time[]; for example, "5:0:0" gives an
                    // offset of 18,000,000 ms.
                    RefreshTimer timer=(RefreshTimer) ReflectUtil.creatWithIntArray(timerConfig.getAttributeValue("class"),timerConfig.getAttributeValue("params"));
                    timer.setTime(toIntArray(timerConfig.getAttributeValue("time").split(":")));
                    List<Element> columns=data.getChildren("column");
                    List<String> coluList=new ArrayList<>();
                    List<Number> valueList=new ArrayList<>();
                    for(Element column:columns){
                        coluList.add(column.getAttributeValue("name"));
                        valueList.add(Integer.parseInt(column.getAttributeValue("value")));
                    }
                    Class<?> entityClass=MapperManager.getMapperAsTable(entityName).getEntityClass();
                    DataRefresh dataRefresh=new DataRefresh(entityName,timer, coluList, valueList, entityClass, id,filter);
                    dataRefreshMap.put(id, dataRefresh);
                }
            }

            @Override
            public boolean userBuff() {
                return false;
            }
        }.loadAsAsset("refreshData.xml");
    }
    private static int[] toIntArray(String[] strings){
        int[] ints=new int[strings.length];
        for(int i=0;i<strings.length;i++){
            ints[i]=Integer.parseInt(strings[i]);
        }
        return ints;
    }
    public static interface DataFilter{
        boolean accept(EntityHandle handle);
    }
    /**
     * One configured rule. columns and values are parallel lists applied index by index.
     */
    private static class DataRefresh{
        private EntityMapper entityMapper;
        private RefreshTimer timer;
        private List<String> columns;
        private List<Number> values;
        private Class<?> entityClass;
        private int id;
        private DataFilter filter;

        public DataRefresh(String tableName,RefreshTimer timer,List<String> columns,List<Number> values,Class<?> entityClass,int id,DataFilter filter){
            entityMapper=MapperManager.getMapperAsTable(tableName);
            this.timer=timer;
            this.columns=columns;
            this.values=values;
            this.entityClass=entityClass;
            this.id=id;
            this.filter=filter;
        }
        public boolean accept(EntityHandle handle){
            // An exact class match, so subclasses of the configured entity class are rejected.
            if(!handle.getClass().equals(this.entityClass)){
                return false;
            }
            if(filter==null){
                return true;
            }
            return filter.accept(handle);
        }
        public boolean checkDate(long lastRefreshTime){
            return timer.check(lastRefreshTime);
        }
        public void refresh(EntityHandle entityHandle){
            for(int i=0;i<columns.size();i++){
                String name=columns.get(i);
                Object value=values.get(i);
                entityMapper.setProperty(name, entityHandle, value);
            }
        }
    }
    public static abstract class RefreshTimer{
        protected int offset;
        protected int[] time=new int[3];
        public void setTime(int[] time) {
            this.time = time;
            // offset is the time of day in milliseconds; for example, {4,30,0} gives
            // (0+1800+14400)*1000 = 16,200,000. Timers shift the current time back by it, so a day
            // counts as starting at that time.
            offset=(time[2]+time[1]*60+time[0]*60*60)*1000;
        }
        public abstract boolean check(long lastRefreshTime);
    }
}
