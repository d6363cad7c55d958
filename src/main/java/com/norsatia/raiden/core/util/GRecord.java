/*
 * Saves and loads user data in local storage files named by a fixed prefix plus a record id. Each
 * read method returns early if its file is missing. Otherwise it wraps the file in a
 * DataInputStream and hands it to one of the GUserData singleton's read methods. Each write method
 * truncates its file and hands a DataOutputStream to the matching write method, so the bytes a
 * write method produces must be consumed in the same order by its paired read method. IOExceptions
 * are printed, not thrown, so callers cannot tell whether a load or save succeeded.
 */
package com.norsatia.raiden.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.norsatia.raiden.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 此类作用为存档与读档。
 */
public class GRecord{
	public static interface RecordWriter{
		void write(DataOutputStream dos) throws IOException;
	}
	
	public static interface RecordReader{
		void read(DataInputStream dis) throws IOException;
	}
	public static interface RecordOpenWriter{
		void writeOpen(DataOutputStream dos) throws IOException;
	}
	
	public static interface RecordOpenReader{
		void readOpen(DataInputStream dis) throws IOException;
	}

	/**
	 * With recordID 3 this prefix gives sg_game_dayDayUp_3, while the second prefix has no
	 * separator and gives sg_game_data3.
	 */
	private static final String RECORD_NAME = "sg_game_dayDayUp_";
	private static final String RECORD_NAME1 = "sg_game_data";

	public static void readRecord(int recordID)
	{
		String file_name = RECORD_NAME+recordID;
		FileHandle file = Gdx.files.local(file_name);
		// A missing file leaves the in-memory user data unchanged.
		if(!file.exists()){
			File f = new File(Gdx.files.getLocalStoragePath(), file_name);
			FileHandle  f1 = new FileHandle(f);
			return ;
		}
		DataInputStream in = new DataInputStream(file.read());
		try{
			GUserData.getUserData().read(in);
			in.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}

	public static void readRecorddata(int recordID)
	{
		String file_name = RECORD_NAME1+recordID;
		FileHandle file = Gdx.files.local(file_name);
		if(!file.exists()){
			File f = new File(Gdx.files.getLocalStoragePath(), file_name);
			FileHandle  f1 = new FileHandle(f);
			return ;
		}
		DataInputStream in = new DataInputStream(file.read());
		try{
			GUserData.getUserData().readdata(in);
			in.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}

	public static void writeRecord(int recordID)
	{
		FileHandle file = Gdx.files.local(RECORD_NAME+recordID);
		// write(false) replaces the file instead of appending, so each save leaves only the latest
		// snapshot.
		DataOutputStream out = new DataOutputStream(file.write(false));
		try{
			GUserData.getUserData().write(out);
			out.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}

	public static void writeRecorddata(int recordID)
	{
		FileHandle file = Gdx.files.local(RECORD_NAME1+recordID);
		DataOutputStream out = new DataOutputStream(file.write(false));
		try{
			GUserData.getUserData().writedata(out);
			out.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}
	public static void readRecord_2(int recordID)
	{
		String file_name = RECORD_NAME+recordID;
		FileHandle file = Gdx.files.local(file_name);
		if(!file.exists()){
			File f = new File(Gdx.files.getLocalStoragePath(), file_name);
			FileHandle  f1 = new FileHandle(f);
			return ;
		}
		DataInputStream in = new DataInputStream(file.read());
		try{
			GUserData.getUserData().read_userId(in);
			in.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}

	public static void writeRecord_2(int recordID)
	{
		// This uses the same file name as writeRecord and writeOpenRecord, so for one id each of
		// these three overwrites what the others wrote. Its contents follow the write_userId
		// layout, which readRecord_2 reads back through read_userId.
		FileHandle file = Gdx.files.local(RECORD_NAME+recordID);
		DataOutputStream out = new DataOutputStream(file.write(false));
		try{
			GUserData.getUserData().write_userId(out);
			out.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}

	
	public static void readOpenRecord(int recordID)
	{
		String file_name = RECORD_NAME+recordID;
		FileHandle file = Gdx.files.local(file_name);
		if(!file.exists()){
			File f = new File(Gdx.files.getLocalStoragePath(), file_name);
			FileHandle  f1 = new FileHandle(f);
			return ;
		}
		DataInputStream in = new DataInputStream(file.read());
		try{
			GUserData.getUserData().readOpen(in);
			in.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}

	public static void writeOpenRecord(int recordID)
	{
		FileHandle file = Gdx.files.local(RECORD_NAME+recordID);
		DataOutputStream out = new DataOutputStream(file.write(false));
		try{
			GUserData.getUserData().writeOpen(out);
			out.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}
}
