/*
 * Builds JSON query or edit requests from name/value conditions, posts them form-encoded over HTTP
 * and parses the JSON reply into lists of field names and values. Conditions go into
 * searchFieldList, either one by one or from every parameter of a servlet request. getPostJsonData
 * or getEditPostJsonData turns them into a request string, postJsonDataToUrl sends it, and
 * parseJsonData fills code, des, fieldList, dataList, totalSize and extJsonArray. getString and
 * getExtFieldValue then read those results. All of this state lives in fields of one instance, so
 * the calls must run in that order, and clearParam empties the three lists before the instance is
 * reused.
 */
package zalradex;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

import zalradex.db.comm.sqlEjbParams;

public class jsonHttpBean {
	public String code;
	public String des;
	/**
	 * Prefix for relative paths in postJsonDataToUrl; no slash is inserted between it and the
	 * path.
	 */
	public String serverUrl = "http://127.0.0.1/";
	/**
	 * Holds the reply's "ext" array after a successful parseJsonData; getExtFieldValue reads its
	 * first object.
	 */
	private JSONArray  extJsonArray = null;
	 
	public sqlEjbParams fieldList;
	public sqlEjbParams dataList;
	public sqlEjbParams searchFieldList = null;      //查询条件字段列表

	public int pageSize = 10;    // 默认10
	public int showColSize = 2; // 页面表格2列显示
	
	public int currColPageIndex = 0; // 列页指针
	/**
	 * Zero-based here, but sent as pno = currPageIndex + 1, so 0 goes out as "1".
	 */
	public int currPageIndex = 0; // 页指针
	/**
	 * Sent as tsize (-1 until a reply is parsed); parseJsonData overwrites it with the number of
	 * rows in "datas".
	 */
	public int totalSize = -1;
	public int pageCount = 0; // 总页数
	
	public String postUrl = null;
 
	/**
	 * Empties the lists but keeps the objects, so later add calls append to the same instances;
	 * code, des, totalSize and extJsonArray keep their values.
	 */
	public void clearParam(){
		if(searchFieldList!=null){
			searchFieldList.clear();
		}
		if(fieldList!=null){
			fieldList.clear();
		}
		if(dataList!=null){
			dataList.clear();
		}
	}
	
	/**
	 * 得到字段值
	 */
	public String getString(String sfield){
		// Reads only dataList, which parseJsonData fills from the first row of the reply; returns
		// "" if nothing has been parsed yet.
		if(dataList!=null)return  dataList.getSqlParamByName(sfield).getString();
		else return "";
	}

	/**
	 * 增加查询条件字段
	 */
	public void addSearchField(String fieldname,String fieldValue,String fieldtype){
		// Created lazily, so the list stays null until the first condition is added; the request
		// builders treat null the same as empty.
		if(searchFieldList==null){
			searchFieldList = new sqlEjbParams(5);
		}   
		
		// The fieldtype argument is ignored; every value is stored as VARCHAR.
		searchFieldList.addParam(fieldname, fieldValue, Types.VARCHAR);
	}

	/**
	 * 增加表结构字段
	 */
	public void addField(String fieldname,String fieldValue,String fieldtype){
		if(fieldList==null){
			fieldList = new sqlEjbParams(5);
		}   
		
		// parseJsonData passes the field name as both name and value, so this list carries only
		// names.
		fieldList.addParam(fieldname, fieldValue, Types.VARCHAR);
	}

	/**
	 * 增加数据字段
	 */
	public void addDataList(String fieldname,String fieldValue,String fieldtype){
		if(dataList==null){
			dataList = new sqlEjbParams(5);
		}   
		
		dataList.addParam(fieldname, fieldValue, Types.VARCHAR);
	}

	public void getFormParamsData(HttpServletRequest hsReq) {
		Enumeration eFormDataKeys;
		eFormDataKeys = hsReq.getParameterNames();
		if (eFormDataKeys!=null){
			 while(eFormDataKeys.hasMoreElements()){
				 String sCurrentKey = (String)eFormDataKeys.nextElement();
				 	// Each request parameter becomes a search condition named after the parameter,
				 	// with getParameter's value, which is the first one if the parameter repeats.
				 	addSearchField(sCurrentKey,  hsReq.getParameter(sCurrentKey),"C");
			 }
		}
		else return ;
	}

	public void getFormParamsDataToCn(HttpServletRequest hsReq) {
		Enumeration eFormDataKeys;
		eFormDataKeys = hsReq.getParameterNames();
		if (eFormDataKeys!=null){
			 while(eFormDataKeys.hasMoreElements()){
				 String sCurrentKey = (String)eFormDataKeys.nextElement();
				 	// Same as getFormParamsData, but each value first goes through myreq.toCn.
				 	addSearchField(sCurrentKey, myreq.toCn( hsReq.getParameter(sCurrentKey) ),"C");
			 }
		}
		else return ;
	}

	public void getFormParamsDataCnAll(HttpServletRequest hsReq) {
		Enumeration eFormDataKeys;
		eFormDataKeys = hsReq.getParameterNames();
		if (eFormDataKeys!=null){
			 while(eFormDataKeys.hasMoreElements()){
				 String sCurrentKey = (String)eFormDataKeys.nextElement();
				 	// Same as getFormParamsData, but each value first goes through myreq.toCnAll.
				 	addSearchField(sCurrentKey, myreq.toCnAll( hsReq.getParameter(sCurrentKey) ),"C");
			 }
		}
		else return ;
	}

	/**
	 * 构造查询请求的json数据
	 */	
	public String getPostJsonData(){
		// Sends empty appid, apptime and md5 values.
		return getPostJsonData("","","");
	}

	/**
	 * 构造查询请求的json数据
	 */	
	public String getPostJsonData(String appid,String apptime,String md5){

		// With one condition nno=110 and default paging this yields
		// {"bus":[{"act":"search","des":"search"}],"pages":[{"pno":"1","psize":"10","tsize":"-1"}],"datas":[{"appid":"","apptime":"","md5":"","nno":"110"}]}.
		StringBuffer str = new StringBuffer("");
		    //构造bus
		str.append("{").append("\"bus\":[").
			append("{").append("\"act\":\"search\",").append("\"des\":\"search\"").append("}").append("],");		
		
		//pages
		str.append("\"pages\":[").
		    append("{").append("\"pno\":\"").append(currPageIndex+1).append("\",").
		    append("\"psize\":\"").append(pageSize).append("\",").
		    append("\"tsize\":\"").append(totalSize).append("\"").
		    append("}").append("],");	
		
		//构造datas
		str.append("\"datas\":[");
		if(searchFieldList!=null && searchFieldList.getCount()>0){
			//data begin
			str.append("{");
			//加入appid，apptime，md5检验
			str.append("\"").append("appid").append("\":\"").append(appid).append("\",");
			// appid, apptime and md5 are written between quotes as given, without JSONUtils.quote,
			// so they are not escaped.
			str.append("\"").append("apptime").append("\":\"").append(apptime).append("\",");
			str.append("\"").append("md5").append("\":\"").append(md5).append("\",");
						
			// Condition names and values go through JSONUtils.quote, which adds quotes and
			// escapes; every value is a JSON string.
			for(int i=0;i<searchFieldList.getCount();i++){
				str.append(JSONUtils.quote(searchFieldList.getSqlParamAt(i).getName())).append(":")
					.append(JSONUtils.quote(searchFieldList.getSqlParamAt(i).getString()));
				// The closing brace follows the last pair instead of a trailing comma; the loop
				// runs at least once because the count is checked above.
				if(i==searchFieldList.getCount()-1){
					str.append("}");
				}else{
					str.append(",");
				}					
			}
		}else{
			//data begin
			//加入appid，apptime，md5检验
			str.append("{");
			str.append("\"").append("appid").append("\":\"").append(appid).append("\",");
			str.append("\"").append("apptime").append("\":\"").append(apptime).append("\",");
			// With no conditions, the single data object holds only the three check values and is
			// closed here.
			str.append("\"").append("md5").append("\":\"").append(md5).append("\"}");			
		}
		
		str.append("]");		
		
		//end
		str.append("}");
		
		return str.toString();		
	}

	/**
	 * 构造编辑请求的json数据
	 */	
	public String getEditPostJsonData(){
		return getEditPostJsonData("","","");
	}

	/**
	 * 构造编辑请求的json数据
	 */	
	public String getEditPostJsonData(String appid,String apptime,String md5){

		// Same layout as getPostJsonData, but with act "edit" and no "pages" block.
		StringBuffer str = new StringBuffer("");
		    //构造bus
		str.append("{").append("\"bus\":[").
			append("{").append("\"act\":\"edit\",").append("\"des\":\"edit\"").append("}").append("],");		
		
		
		//构造datas
		str.append("\"datas\":[");
		if(searchFieldList!=null && searchFieldList.getCount()>0){
			//data begin
			str.append("{");
			//加入appid，apptime，md5检验
			str.append("\"").append("appid").append("\":\"").append(appid).append("\",");
			str.append("\"").append("apptime").append("\":\"").append(apptime).append("\",");
			str.append("\"").append("md5").append("\":\"").append(md5).append("\",");
						
			for(int i=0;i<searchFieldList.getCount();i++){
				str.append(JSONUtils.quote(searchFieldList.getSqlParamAt(i).getName())).append(":")
					.append(JSONUtils.quote(searchFieldList.getSqlParamAt(i).getString()));
				if(i==searchFieldList.getCount()-1){
					str.append("}");
				}else{
					str.append(",");
				}					
			}
		}else{
			//data begin
			//加入appid，apptime，md5检验
			str.append("{");
			str.append("\"").append("appid").append("\":\"").append(appid).append("\",");
			str.append("\"").append("apptime").append("\":\"").append(apptime).append("\",");
			str.append("\"").append("md5").append("\":\"").append(md5).append("\"}");			
		}
		
		str.append("]");		
		
		//end
		str.append("}");
		
		return str.toString();		
	}

	
	/**
	 * 取得extField的ext字段值
	 * 
	 * @param fname
	 * 
	 * @return
	 */
	public String  getExtFieldValue(String fname)
	{
		String s = "";
		try
		{
			// A null extJsonArray, an empty array or a missing key each throws, and the catch
			// turns that into "".
			s = extJsonArray.getJSONObject(0).getString(fname);
		}catch(Exception e)
		{
			
		}

		return s;
	}

    /**
     * Pairs a chunk with the number of bytes read into it, since a read may fill fewer than the
     * 128 bytes.
     */
    class Mybuf{
         public byte[] buf;
         public int size;

         public Mybuf(byte[] b,int s){
              buf = b;
              size = s;
         }
    }

	public String  ReadByteStream(BufferedInputStream in) throws IOException
	{
        List bufList = new ArrayList();
        int size = 0;

		while (true)
		{
			byte[] c = new byte[128];
            // Blocks until data arrives; the loop ends only at end of stream (-1).
            int num = in.read(c);
			
			if (num == -1)
				break;
			size = size + num;
            bufList.add(new Mybuf(c,num)) ;
		}

		 // Chunks are copied into one array of the exact total size before decoding, so a
		 // multi-byte UTF-8 character split across chunks still decodes correctly.
		 byte[] mb = new byte[size];
		 //读取缓冲list 将其字节添加到byte中
		 int pos = 0;
	     for( Iterator p = bufList.listIterator();p.hasNext();){
	         	 Mybuf b = (Mybuf)p.next();
	         	 for(int i=0;i<b.size;i++){
	         		 mb[pos] = b.buf[i];	
	         		 pos++;
	         	 }
	     }
	    
		return  new String(mb,"UTF-8");
	}

	/**
	 * 得到数组信息
	 * @param str
	 */
	public String[] getResArr(String str){
	    // 要匹配的正则表达式
	    String regex = "(.*?cupReserved\\=)(\\{[^}]+\\})(.*)";
	    Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
	    Matcher matcher = pattern.matcher(str);
	    String reserved = "";
	    if (matcher.find()) {
	      reserved = matcher.group(2);
	    }
	    String result = str.replaceFirst(regex, "$1$3");
	    String[] resArr = result.split("&");
	 
	    for (int i = 0; i < resArr.length; i++) {
	      if ("cupReserved=".equals(resArr[i])) {
	        resArr[i] = resArr[i] + reserved;
	      }
	    }
	 
	    return resArr;
	  }

	/**
	 * 发送和接收http数据
	 * @param url
	 * @param jsonData
	 * @return 
	 */
	public String postJsonDataToUrl(String url,String jsonData){
		String result = "";
		// The JSON is sent as the form field jsondata after URL-encoding, next to a fixed
		// charset=UTF-8 field.
		String req = new StringBuffer("charset=UTF-8")
						.append("&jsondata=").append(java.net.URLEncoder.encode(jsonData, java.nio.charset.StandardCharsets.UTF_8)).toString();
		
		if(url.indexOf("://")<0){
			//补全路径
			url = new StringBuffer(String.valueOf(serverUrl)).append(url).toString();
		}
		System.out.print(new StringBuffer("url = ").append(url).toString());
		
		java.io.BufferedInputStream in = null;
		java.io.BufferedOutputStream out = null;
		
		try {
			URL urls = new URL(url);
			URLConnection con = urls.openConnection();
			con.setUseCaches(false);
			con.setDoInput(true);
			// Output must be enabled before getOutputStream; writing the body makes the connection
			// send a POST.
			con.setDoOutput(true);

			out = new java.io.BufferedOutputStream(con.getOutputStream());

			byte outBuf[] = req.getBytes("UTF-8");

			out.write(outBuf);
			// The body is closed before getInputStream so the request is complete before the reply
			// is read.
			out.close();

			in = new java.io.BufferedInputStream(con.getInputStream());
			
			result = ReadByteStream(in);

		}catch (Exception ex) {
			System.out.print(ex);
			// On failure the exception message is returned in place of JSON; parseJsonData then
			// fails on it and sets code to "-9".
			return ex.getMessage();
		}		
		finally {
			  if (out != null)
		                try {
		                    out.close();
		                } catch (IOException e) {
		                	// A return here replaces the normal result, so a failing close reports
		                	// its message instead.
		                	return e.getMessage();
		                }
		        if (in != null)
		                try {
		                    in.close();
		                } catch (IOException e) {
		                	return e.getMessage();
		                }			
		
		}
		if(result==null)return "";
		//截取第一个{到最后一个}之间的内容
		int x = result.indexOf("{") ;
		if(x>-1){
			// Drops any text before the first '{' and after the last '}', such as blank lines
			// around the JSON body; a reply with no '{' is returned as is.
			result = result.substring(x,result.lastIndexOf("}")+1 );
		}
		return result;
	}	
	
	/**
	 * 设置服务器地址
	 */	
	public void setPostServerUrl(String server_url){
		serverUrl = server_url;
	}
	
	/**
	 * 解析jSon 将返回值存入fieldList和dataList
	 * @return  true,false
	 */	
	public boolean parseJsonData(String sdata){
		JSONObject jsonObject ;		
		JSONArray sonJoArray  = null;
		JSONArray sonJoArrayF;
		JSONObject sonjoObject = null;
		
		try{	
			// Newlines are removed and a leading byte order mark is dropped before parsing.
			sdata = sdata.replaceAll("\n", "");
			
			if (sdata.startsWith("\ufeff")) {
				sdata = sdata.substring(1);
			}

			jsonObject = JSONObject.fromObject(sdata);
			sonJoArray = jsonObject.getJSONArray("sta");
			code = sonJoArray.getJSONObject(0).getString("cod");
			des = sonJoArray.getJSONObject(0).getString("des");
			
			// Any "cod" other than "0" counts as failure; des keeps the server's message, and
			// fields and data are not read.
			if(!code.equals("0")){
				
				return false;
			}
			
			extJsonArray = jsonObject.getJSONArray("ext");			

			String fieldName;
			String fieldType;
			//取得表结构,添加到fieldList
			if(jsonObject.has("fields"))
			{
				sonJoArrayF = jsonObject.getJSONArray("fields");
				for(int i=0;i<sonJoArrayF.size();i++){
					sonjoObject = sonJoArrayF.getJSONObject(i);
					fieldName = sonjoObject.getString("n");
					fieldType = sonjoObject.getString("t");
					// Appends to fieldList without clearing it, so a reused instance needs
					// clearParam first.
					addField(fieldName, fieldName,fieldType);
				}
				sonJoArrayF = null;
			}
			
				
			if(jsonObject.has("datas"))
			{
				//为datas，知入dataslist集合
				sonJoArray  = jsonObject.getJSONArray("datas");
				 // totalSize counts every row, but only row 0 is copied into dataList below.
				 totalSize = sonJoArray.size();
				String fname = null;
				//取第0笔数据 赋值给类本身	
				int i=0;
				if(i<sonJoArray.size()){
					//取得对象,每行的jsonobj
					sonjoObject = sonJoArray.getJSONObject(i);					
					//遍历所有字段名称
					
					for(int j=0;j<fieldList.getCount();j++){
						fname = fieldList.getSqlParamAt(j).getName();
						addDataList(fname, sonjoObject.getString(fname), "S");
					}
					
				}					
			}
			
		}catch(Exception e){
			// "-9" marks a local parse failure, apart from codes sent by the server; des gets the
			// exception message appended.
			code = "-9";
			des = new StringBuffer("解析jSon数据失败！").append(e.getMessage()).toString();
			return false;
		}
		sonJoArray = null;
		jsonObject = null;
		return true;
	}	
	
	public void main() {
		
        // Two example runs on separate instances: a save request built from form parameters, then
        // a list query built from one condition.
        jsonHttpBean jsonBean = new jsonHttpBean();

		//例一，更新
        //组查询条件，
		HttpServletRequest x = null;

        jsonBean.getFormParamsData(x);
        String jsonData = jsonBean.getPostJsonData();
        
        jsonBean.setPostServerUrl("http://127.0.0.1:81");
        
        String reJson  = jsonBean.postJsonDataToUrl("/webjjwap/service/t_user_jsonsave.jsp",jsonData);
        
        if(jsonBean.parseJsonData(reJson)){	
			System.out.println(new StringBuffer("请求结果 :").append(reJson).toString());
        }
        else{
        	System.out.println(new StringBuffer("请求失败:").append(jsonBean.des).toString());
        }
        
        //例二，列表查询
        jsonHttpBean jsonBean1 = new jsonHttpBean();
        
        jsonBean1.addSearchField("nno", "110", "S");
        String jsonData1 = jsonBean1.getPostJsonData();

        jsonBean1.setPostServerUrl("http://127.0.0.1:81");
             
        String reJson1  = jsonBean1.postJsonDataToUrl("/webjjwap/service/t_user_jsonlist.jsp",jsonData1);
        if(jsonBean1.parseJsonData(reJson1)){	
			System.out.println(new StringBuffer("请求结果 :").append(reJson1).toString());
			
			// totalSize > 0 means at least one row came back, so the first row's values can be
			// read with getString.
			if(jsonBean1.totalSize>0){
				System.out.println(jsonBean1.getString("susername"));
			}
        }
        else{
        	System.out.println(new StringBuffer("请求失败:").append(jsonBean1.des).toString());
        }
        
	}

}
