/*
 * Loads key=value pairs from a settings file once, when the class loads, into a static map read
 * through getValue or getMap. If loading fails, the process exits with status 1.
 */
package com.dalrotec.match.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Settings {
	private static Logger log=LogManager.getLogger();
	
	private static HashMap<String, String> map=new HashMap<String, String> ();
	
	static{
		log.info("Init settings file: ");
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
			log.error("Unable to init settings file");
			System.exit(1);
		}
	
	}
	
	private static void init() throws Exception{
		String settings_file="settings.config";
		String filePath=settings_file;
		
		// The path property prefixes a directory and debug=true appends .debug, so setting both
		// gives <path>/settings.config.debug.
		String path=System.getProperty("path");
		if(path!=null) filePath=path+File.separator+filePath;
		
		String d=System.getProperty("debug");
		if(d!=null && d.equals("true")) filePath=filePath+".debug";

		log.info("Settings file: "+filePath);
		
		BufferedReader br = new BufferedReader(new FileReader(filePath));
		while (br.ready()) {
			String line = br.readLine().trim();
			if ((line.length() > 0) && (!line.startsWith("#"))) {
                // Splits at the first '=' without trimming the parts, so "a = b" stores key "a "
                // and value " b". Lines without '=' are skipped, and a repeated key keeps its last
                // value.
                int index=line.indexOf("=");
                if(index>-1){
                    String key=line.substring(0,index);
	                String val=line.substring(index+1);
	                
	                map.put(key, val);
                }
            }
		}
		br.close();
	}
	
	public static String getValue(String key){
		return map.get(key);
	}
	
	@SuppressWarnings("rawtypes")
	public static HashMap getMap(){
		return map;
	}
	
}
