/*
 * Copies a JDBC ResultSet into memory as column labels, column type names and one RowData per row,
 * so the data outlives the result set. create reads the metadata and then every row, consuming the
 * set's cursor. Rows are looked up 1-based through getRow and getValue, while toString numbers
 * printed rows from 0. Instances come only from create.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;

public class VirtualTable extends EntityHandle{
    
    
    private String tableName;
    
    /**
     * 列名
     */
    private String[] columns;
    
    private String[] typeNames;
    
    ArrayList<RowData> datas = new ArrayList<RowData>();
    
    private VirtualTable() {
        super.reset();
    }
    
    /**
     * The row number is 1-based, because it goes through getRow.
     */
    public Object getValue(int rows,int columns){
        return getRow(rows).getValue(columns);
    }
    
    public static VirtualTable create(ResultSet rs) {
        return create(rs, null);
    }
    
    public static VirtualTable create(ResultSet rs,String virtualName) {
        if(rs == null)
            return null;
        VirtualTable virtualtable = new VirtualTable();
        try {
            ResultSetMetaData rsme = rs.getMetaData();
            int columnSize = rsme.getColumnCount();
            virtualtable.columns = new String[columnSize];
            virtualtable.typeNames = new String[columnSize];
            // Without a virtual name, the table name reported for the first column is used.
            virtualtable.tableName = virtualName==null?rsme.getTableName(1):virtualName;
            for (int i = 0; i < columnSize; i++) {
                virtualtable.columns[i] = rsme.getColumnLabel(i+1);
                virtualtable.typeNames[i] = rsme.getColumnTypeName(i+1);
            }
            while (rs.next()) {
                Object [] os = new Object[columnSize];
                for (int i = 0; i < columnSize; i++) {
                    // Reads by index, so two columns sharing a label each keep their own
                    // value.
                    os[i] = rs.getObject(i+1);
                }
                virtualtable.datas.add(new RowData(os));
            }
            return virtualtable;
        } catch (Exception e) {
            // Any failure is logged and gives null, so callers need to handle null both here and
            // for a null result set.
            SLog.error(e);
            return null;
        }
    }
    
    public boolean isEmpty() {
        return datas.isEmpty();
    }
    
    public String getTableName() {
        return tableName;
    }
    
    public String [] getLabels() {        
        return columns;
    }
    
    public RowData getRow(int index) {
        // 1-based: getRow(1) returns the first row, and 0 throws IndexOutOfBoundsException.
        return datas.get(index - 1);
    }
    
    public RowData getFirst() {
        // On an empty table this throws IndexOutOfBoundsException, so check isEmpty first; the
        // same holds for getLast.
        return datas.get(0);
    }
    
    public RowData getLast() {
        return datas.get(datas.size() -1 );
    }
    
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        //------tableName
        buf.append("Tabel : "+ tableName);
        buf.append("\r\n");
        //-----
        buf.append("RowNumber"+"\t");
        // Columns are printed with 1-based numbers, as "1:label(TYPE)".
        for (int i = 0; i < columns.length; i++) {
            buf.append(i+1);
            buf.append(":");
            buf.append(columns[i]);
            buf.append("(");
            buf.append(typeNames[i]);
            buf.append(")");
            buf.append("\t");
        }
        buf.append("\r\n");
        buf.append("\r\n");
        //----- values
        for (int i = 0; i < datas.size(); i++) {
            // The printed row number is the 0-based list index, one less than the number getRow
            // expects.
            buf.append(i + "\t");
            buf.append("\t");
            buf.append(datas.get(i));
            buf.append("\r\n");
        }
        return buf.toString();
    }
    
}
