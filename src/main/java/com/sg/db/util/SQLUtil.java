/*
 * Builds SELECT statements from the column and table metadata that MapperManager holds for an
 * entity class. Column names come from the mapper's column map, each quoted with backticks and
 * separated by commas. One overload appends a caller-written WHERE clause. The other builds the
 * WHERE clause from the mapper's primary keys paired with the given values. Both add LIMIT from
 * RowRange.toString() when a range is given.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.util.List;
import java.util.Map;

public class SQLUtil {
    
    

    /**
     * Returns null when the class has no mapper. whereSql is inserted as given, without the WHERE
     * keyword.
     */
    public static <T extends EntityHandle> String toSelectSql(Class<T> classType, SQLBuilder.RowRange range,
            String whereSql) {
        StringBuffer buf = new StringBuffer();
        EntityMapper mapper = MapperManager.getMapper(classType);
        if(mapper == null)
            return null;
        Map<String, EntityMapper.Column> colums = mapper.getColums();
        // --- select
        buf.append("SELECT ");
        // ------------------------------ columns
        int order = colums.keySet().size();
        // The counter counts down so that no comma follows the last column. For three columns it
        // goes 2, 1, 0, giving `a`,`b`,`c`. Column order follows the map's iteration order.
        for (String clumnsNames : colums.keySet()) {
            order--;
            buf.append('`');
            buf.append(clumnsNames);
            buf.append('`');
            if (order > 0) {
                buf.append(",");
            }
        }
        // ---------------------------- table
        buf.append(" FROM ");
        buf.append("`");
        buf.append(mapper.getTableName());
        buf.append('`');
        // ---------------------------- where 
        if(whereSql != null) {
            buf.append(" WHERE ");
            buf.append(whereSql);
        }
        if(range != null) {            
            buf.append(" LIMIT ");
            buf.append(range.toString());
        }
        return buf.toString();
    }
    
    /**
     * Unlike the other overload, this one does not check for a null mapper.
     */
    public static <T extends EntityHandle> String toSelectSql(SQLBuilder.RowRange range , Class<T> entity,
        Object... keyParams) { 
        StringBuffer buf = new StringBuffer();
        EntityMapper mapper = MapperManager.getMapper(entity);
        // ---------------------------- colums
        Map<String, EntityMapper.Column> colums = mapper.getColums();
        buf.append("SELECT ");
        int order = colums.keySet().size();
        for (String clumnsNames : colums.keySet()) {
            order--;
            buf.append('`');
            buf.append(clumnsNames);
            buf.append('`');
            if (order > 0) {
                buf.append(",");
            }
        }
        // ---------------------------- table
        buf.append(" FROM ");
        buf.append("`");
        buf.append(mapper.getTableName());
        buf.append('`');
        List<String> keys = mapper.getPrimaryKeys();
        appendWhereBlock(buf, keys, keyParams);
        if(range != null) {            
            buf.append(" LIMIT ");
            buf.append(range.toString());
        }
        SLog.debug(buf.toString());
        return buf.toString();
    }
    
    /**
     * Values are paired with keys by position, so params must not outnumber keys. With fewer
     * params, only the first keys are used. For keys [id, zone] and params (5, 2), it appends "
     * WHERE `id`=X AND `zone`=Y", where each value is in its javaToJdbcString form. A null or
     * empty params array adds no WHERE.
     */
    static void appendWhereBlock(StringBuffer buf,List<String> keys  ,Object... params) {
        if(keys == null || params == null || params .length == 0)
            return ;
        buf.append(" WHERE ");
        for (int i = 0; i < params.length; i++) {
            buf.append('`');
            buf.append(keys.get(i));
            buf.append('`');
            buf.append("=");
            buf.append(TypesUtils.javaToJdbcString(params[i]));
            if(i != params.length- 1) 
                buf.append(" AND ");
        }
    }
    
}
