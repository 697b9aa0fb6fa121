/*
 * Static string helpers for request handling: a JSON error body, encryption wrappers that swap '+'
 * with "~!~" so ciphertext can travel in a request, filters and converters for incoming parameter
 * text, date-string trimming, and two escape codecs ('%' and '$u' prefixes). Incoming text goes
 * through toCn or toCnUrl, which read the shared flag ejbContext.gl_filterReq to choose between a
 * keyword-stripping filter and toCnAll. Every path runs tchUnescape first when the text holds
 * "$u", and calls charBean.toChinese only when it did not. tchcape and tchdecape stack tchEscape,
 * MIME Base64 and reversal, so decoding must undo the steps in mirrored order.
 */
package zalradex;

import java.util.Base64;

import net.sf.json.util.JSONUtils;

import zalradex.fun.EncryptUtil;
import zalradex.fun.charBean;
import zalradex.fun.ejbContext;

/**
 * Holds only static methods; the flag read in toCn and toCnUrl is the only state outside a call.
 */
public final class myreq {
  
	//生成错误信息JSON
	public static String ard_JsonForError(String errCode,String errDesc) {		
		StringBuffer html = new StringBuffer("");
		html.append("{");
		// errDesc is quoted and escaped by JSONUtils.quote, but errCode is pasted between literal
		// quotes as is, so the code passed in must contain no quote or backslash; ("E01","bad")
		// gives {"sta":[{"cod":"E01","des":"bad"}]}.
		html.append("\"sta\":[{\"cod\":\""+errCode+"\",\"des\":"+JSONUtils.quote(errDesc)+"}]");
		html.append("}");
		
		return html.toString();
	}
	
	//加密
	public static String encStr(String srcStr){
		// A null input becomes "" without calling the encryptor, whereas decStr hands null back
		// unchanged.
		if(srcStr==null) return "";
		
		 EncryptUtil enc=new EncryptUtil();
		 return enc.encrypt(srcStr);
	 }
	 
	//解密
	public static String decStr(String compile){
		 if(compile==null) return compile;
		 
		EncryptUtil enc = new EncryptUtil();
		return enc.decrypt(compile);
	 }
	 
	//解密
	public static String decStrReq(String compile){
		 if(compile==null) return compile;
		 String str;
		 
		 // Undoes encStrReq by turning each "~!~" back into '+' before decrypting; '~' and '!' are
		 // not regex specials, so the pattern matches literally.
		 str=compile.replaceAll("~!~", "+");		
		 return decStr(str);
	 }
	 
	//加密并去掉+符号
	public static String encStrReq(String compile){
		 String str=encStr(compile);
		 
		 // "[+]" is a character class because a bare "+" is a regex quantifier; null input reaches
		 // here as "" from encStr.
		 return str.replaceAll("[+]", "~!~");
	 }
	 
	 //转化中文字符
	public static String toCn(String s){
		// The flag is read on every call, so changing it switches the behaviour for all later
		// calls.
		if(ejbContext.gl_filterReq){
			return toCnFilter(s);
		}else{
			return toCnAll(s);
		}
	}
	
	//转化中文字符
	public static String toCnUrl(String s){
		// Same choice as toCn, except that the filtered branch goes to toCnFilterPath.
		if(ejbContext.gl_filterReq){
			return toCnFilterPath(s);
		}else{
			return toCnAll(s);
		}
	}
	 
	 //转化中文字符
	public static String toCnFilterPath(String s){
		if(s!=null){			
			// "$u" marks text from tchEscape; its presence decides both the unescape here and that
			// charBean.toChinese is skipped at the end.
			boolean unescaped=s.indexOf("$u")>-1;
			if(unescaped){
				s=tchUnescape(s);
			}
			// Only these exact lowercase tags are removed here; other spellings are handled by the
			// later "script" word removal and the '<' encoding.
			s=s.replaceAll("<script>","");
			s=s.replaceAll("</script>","");
			s=s.replaceAll("<iframe>","");
			s=s.replaceAll("</iframe>","");

			// '&' is encoded before '<', '>' and '"' so the entities added next are not escaped
			// again; reversed, "<" would end up as "&amp;lt;".
			s=(s.indexOf("\\")>-1)?s.replaceAll("\\\\",""):s;
			s=(s.indexOf("&")>-1)?s.replaceAll("&","&amp;"):s;
			// After unescaping, a "$u" can survive only where four hex digits did not follow it;
			// then every '$' is kept, otherwise all are dropped.
			s=(s.indexOf("$")>-1 && s.indexOf("$u")<0)?s.replace("$",""):s;
			s=(s.indexOf("<")>-1)?s.replaceAll("<","&lt;"):s;
			s=(s.indexOf(">")>-1)?s.replaceAll(">","&gt;"):s;
			s=(s.indexOf("\"")>-1)?s.replaceAll("\"","&quot;"):s;

			//提示信息
			s=(s.toLowerCase().indexOf(":alert")>-1)?s.replaceAll("(?i):alert\\b","^"):s;
			s=(s.toLowerCase().indexOf("alert")>-1)?s.replaceAll("(?i)\\balert\\b","^"):s;
			s=(s.toLowerCase().indexOf("prompt")>-1)?s.replaceAll("(?i)\\bprompt\\b","^"):s;
			// The opening parenthesis is consumed with the word, so "eval(a)" becomes "^a)".
			s=(s.toLowerCase().indexOf("eval(")>-1)?s.replaceAll("(?i)\\beval\\(","^"):s;
			s=(s.toLowerCase().indexOf(":eval")>-1)?s.replaceAll("(?i)(?<=:)eval\\b","^"):s;

			//特殊字符标记
			s=(s.toLowerCase().indexOf("script")>-1)?s.replaceAll("(?i)\\bscript\\b",""):s;
			s=(s.toLowerCase().indexOf("object")>-1)?s.replaceAll("(?i)\\bobject\\b",""):s;
			s=(s.toLowerCase().indexOf("applet")>-1)?s.replaceAll("(?i)\\bapplet\\b",""):s;
			s=(s.toLowerCase().indexOf("or ")>-1)?s.replaceAll("(?i)\\bor ",""):s;
			s=(s.toLowerCase().indexOf("and ")>-1)?s.replaceAll("(?i)\\band ",""):s;

			s=(s.toLowerCase().indexOf("select ")>-1)?s.replaceAll("(?i)\\bselect ",""):s;
			s=(s.toLowerCase().indexOf("execute ")>-1)?s.replaceAll("(?i)\\bexecute ",""):s;
			s=(s.toLowerCase().indexOf("exec ")>-1)?s.replaceAll("(?i)\\bexec ",""):s;
			s=(s.toLowerCase().indexOf("join ")>-1)?s.replaceAll("(?i)\\bjoin ",""):s;
			s=(s.toLowerCase().indexOf("union ")>-1)?s.replaceAll("(?i)\\bunion ",""):s;

			s=(s.toLowerCase().indexOf("where ")>-1)?s.replaceAll("(?i)\\bwhere ",""):s;
			s=(s.toLowerCase().indexOf("insert ")>-1)?s.replaceAll("(?i)\\binsert ",""):s;
			s=(s.toLowerCase().indexOf("delete ")>-1)?s.replaceAll("(?i)\\bdelete ",""):s;
			s=(s.toLowerCase().indexOf("update ")>-1)?s.replaceAll("(?i)\\bupdate ",""):s;
			s=(s.toLowerCase().indexOf("like ")>-1)?s.replaceAll("(?i)\\blike ",""):s;

			s=(s.toLowerCase().indexOf("drop ")>-1)?s.replaceAll("(?i)\\bdrop ",""):s;
			s=(s.toLowerCase().indexOf("create ")>-1)?s.replaceAll("(?i)\\bcreate ",""):s;
			s=(s.toLowerCase().indexOf("rename ")>-1)?s.replaceAll("(?i)\\brename ",""):s;
			// The leading space is part of the match, so "a count(1)" becomes "a(1)", but "count"
			// at the very start of the string is left alone.
			s=(s.toLowerCase().indexOf(" count")>-1)?s.replaceAll("(?i) count\\b",""):s;
			s=(s.toLowerCase().indexOf(" chr ")>-1)?s.replaceAll("(?i) chr ",""):s;

			s=(s.toLowerCase().indexOf(" mid ")>-1)?s.replaceAll("(?i) mid ",""):s;
			s=(s.toLowerCase().indexOf("truncate ")>-1)?s.replaceAll("(?i)\\btruncate ",""):s;
			s=(s.toLowerCase().indexOf(" nchar ")>-1)?s.replaceAll("(?i) nchar ",""):s;
			// The check wants spaces on both sides, but the pattern removes only the word and its
			// trailing space: "x char y" becomes "x y".
			s=(s.toLowerCase().indexOf(" char ")>-1)?s.replaceAll("(?i)\\bchar ",""):s;
			s=(s.toLowerCase().indexOf("alter ")>-1)?s.replaceAll("(?i)\\balter ",""):s;

			s=(s.toLowerCase().indexOf("cast ")>-1)?s.replaceAll("(?i)\\bcast ",""):s;
			s=(s.toLowerCase().indexOf("exists ")>-1)?s.replaceAll("(?i)\\bexists ",""):s;
			
			// Text that was unescaped is returned as is; any other text goes through
			// charBean.toChinese.
			return unescaped?s:charBean.toChinese(s);
		}else{
			return "";
		}
	 }
	 
	 //过滤
	public static String toCnFilter(String s){
		// Runs the same steps, in the same order, as toCnFilterPath.
		if(s!=null){			
			boolean unescaped=s.indexOf("$u")>-1;
			if(unescaped){
				s=tchUnescape(s);
			}
			s=s.replaceAll("<script>","");
			s=s.replaceAll("</script>","");
			s=s.replaceAll("<iframe>","");
			s=s.replaceAll("</iframe>","");

			s=(s.indexOf("\\")>-1)?s.replaceAll("\\\\",""):s;
			s=(s.indexOf("&")>-1)?s.replaceAll("&","&amp;"):s;
			s=(s.indexOf("$")>-1 && s.indexOf("$u")<0)?s.replace("$",""):s;
			s=(s.indexOf("<")>-1)?s.replaceAll("<","&lt;"):s;
			s=(s.indexOf(">")>-1)?s.replaceAll(">","&gt;"):s;
			s=(s.indexOf("\"")>-1)?s.replaceAll("\"","&quot;"):s;

			//提示信息
			s=(s.toLowerCase().indexOf(":alert")>-1)?s.replaceAll("(?i):alert\\b","^"):s;
			s=(s.toLowerCase().indexOf("alert")>-1)?s.replaceAll("(?i)\\balert\\b","^"):s;
			s=(s.toLowerCase().indexOf("prompt")>-1)?s.replaceAll("(?i)\\bprompt\\b","^"):s;
			s=(s.toLowerCase().indexOf("eval(")>-1)?s.replaceAll("(?i)\\beval\\(","^"):s;
			s=(s.toLowerCase().indexOf(":eval")>-1)?s.replaceAll("(?i)(?<=:)eval\\b","^"):s;

			//特殊字符标记
			s=(s.toLowerCase().indexOf("script")>-1)?s.replaceAll("(?i)\\bscript\\b",""):s;
			s=(s.toLowerCase().indexOf("object")>-1)?s.replaceAll("(?i)\\bobject\\b",""):s;
			s=(s.toLowerCase().indexOf("applet")>-1)?s.replaceAll("(?i)\\bapplet\\b",""):s;
			s=(s.toLowerCase().indexOf("or ")>-1)?s.replaceAll("(?i)\\bor ",""):s;
			s=(s.toLowerCase().indexOf("and ")>-1)?s.replaceAll("(?i)\\band ",""):s;

			s=(s.toLowerCase().indexOf("select ")>-1)?s.replaceAll("(?i)\\bselect ",""):s;
			s=(s.toLowerCase().indexOf("execute ")>-1)?s.replaceAll("(?i)\\bexecute ",""):s;
			s=(s.toLowerCase().indexOf("exec ")>-1)?s.replaceAll("(?i)\\bexec ",""):s;
			s=(s.toLowerCase().indexOf("join ")>-1)?s.replaceAll("(?i)\\bjoin ",""):s;
			s=(s.toLowerCase().indexOf("union ")>-1)?s.replaceAll("(?i)\\bunion ",""):s;

			s=(s.toLowerCase().indexOf("where ")>-1)?s.replaceAll("(?i)\\bwhere ",""):s;
			s=(s.toLowerCase().indexOf("insert ")>-1)?s.replaceAll("(?i)\\binsert ",""):s;
			s=(s.toLowerCase().indexOf("delete ")>-1)?s.replaceAll("(?i)\\bdelete ",""):s;
			s=(s.toLowerCase().indexOf("update ")>-1)?s.replaceAll("(?i)\\bupdate ",""):s;
			s=(s.toLowerCase().indexOf("like ")>-1)?s.replaceAll("(?i)\\blike ",""):s;

			s=(s.toLowerCase().indexOf("drop ")>-1)?s.replaceAll("(?i)\\bdrop ",""):s;
			s=(s.toLowerCase().indexOf("create ")>-1)?s.replaceAll("(?i)\\bcreate ",""):s;
			s=(s.toLowerCase().indexOf("rename ")>-1)?s.replaceAll("(?i)\\brename ",""):s;
			s=(s.toLowerCase().indexOf(" count")>-1)?s.replaceAll("(?i) count\\b",""):s;
			s=(s.toLowerCase().indexOf(" chr ")>-1)?s.replaceAll("(?i) chr ",""):s;

			s=(s.toLowerCase().indexOf(" mid ")>-1)?s.replaceAll("(?i) mid ",""):s;
			s=(s.toLowerCase().indexOf("truncate ")>-1)?s.replaceAll("(?i)\\btruncate ",""):s;
			s=(s.toLowerCase().indexOf(" nchar ")>-1)?s.replaceAll("(?i) nchar ",""):s;
			s=(s.toLowerCase().indexOf(" char ")>-1)?s.replaceAll("(?i)\\bchar ",""):s;
			s=(s.toLowerCase().indexOf("alter ")>-1)?s.replaceAll("(?i)\\balter ",""):s;

			s=(s.toLowerCase().indexOf("cast ")>-1)?s.replaceAll("(?i)\\bcast ",""):s;
			s=(s.toLowerCase().indexOf("exists ")>-1)?s.replaceAll("(?i)\\bexists ",""):s;
			
			return unescaped?s:charBean.toChinese(s);
		}else{
			return "";
		}
	 }
	 
	 //不过滤，并解密!^...^!之间的内容
	public static String toCnDec(String s){
		// toCnAll maps null to "", so the marker search below always has a string to scan.
		s=toCnAll(s);
		int n1,n2;
		String skey,snew1,snew2;
		
		n1=s.indexOf("!^");
		// The closing "^!" is looked for only after the opening "!^"; when n1 is -1 the loop below
		// does not run, whatever n2 is.
		n2=s.indexOf("^!",n1+2);
		
		// Each pass swaps the first marked span for its decrypted text and scans again from the
		// start, so "a!^X^!b" becomes "a" + decStr("X") + "b".
		while(n1>-1 && n2>-1){
			skey=s.substring(n1+2,n2);
			snew1=s.substring(0,n1);
			snew2=s.substring(n2+2,s.length());

			// Same marker swap as decStrReq, done inline before decStr.
			skey=skey.replaceAll("~!~","+");
			skey=decStr(skey);
			s=snew1+skey+snew2;
			
			n1=s.indexOf("!^");
			n2=s.indexOf("^!",n1+2);
		}
		return s;
	}
	 
	/**
	 * Lighter than toCnFilter: it skips the tag, backslash, '&', '$' and quote steps and the
	 * alert/prompt/eval replacements, keeping only the '<' and '>' encoding and the keyword
	 * removal.
	 */
	public static String toCnNoKey(String s){
		if(s!=null){			
			boolean unescaped=s.indexOf("$u")>-1;
			if(unescaped){
				s=tchUnescape(s);
			}
			s=(s.indexOf("<")>-1)?s.replaceAll("<","&lt;"):s;
			s=(s.indexOf(">")>-1)?s.replaceAll(">","&gt;"):s;

			s=(s.toLowerCase().indexOf("script")>-1)?s.replaceAll("(?i)\\bscript\\b",""):s;
			s=(s.toLowerCase().indexOf("object")>-1)?s.replaceAll("(?i)\\bobject\\b",""):s;
			s=(s.toLowerCase().indexOf("applet")>-1)?s.replaceAll("(?i)\\bapplet\\b",""):s;
			s=(s.toLowerCase().indexOf("or ")>-1)?s.replaceAll("(?i)\\bor ",""):s;
			s=(s.toLowerCase().indexOf("and ")>-1)?s.replaceAll("(?i)\\band ",""):s;

			s=(s.toLowerCase().indexOf("select ")>-1)?s.replaceAll("(?i)\\bselect ",""):s;
			s=(s.toLowerCase().indexOf("execute ")>-1)?s.replaceAll("(?i)\\bexecute ",""):s;
			s=(s.toLowerCase().indexOf("exec ")>-1)?s.replaceAll("(?i)\\bexec ",""):s;
			s=(s.toLowerCase().indexOf("join ")>-1)?s.replaceAll("(?i)\\bjoin ",""):s;
			s=(s.toLowerCase().indexOf("union ")>-1)?s.replaceAll("(?i)\\bunion ",""):s;

			s=(s.toLowerCase().indexOf("where ")>-1)?s.replaceAll("(?i)\\bwhere ",""):s;
			s=(s.toLowerCase().indexOf("insert ")>-1)?s.replaceAll("(?i)\\binsert ",""):s;
			s=(s.toLowerCase().indexOf("delete ")>-1)?s.replaceAll("(?i)\\bdelete ",""):s;
			s=(s.toLowerCase().indexOf("update ")>-1)?s.replaceAll("(?i)\\bupdate ",""):s;
			s=(s.toLowerCase().indexOf("like ")>-1)?s.replaceAll("(?i)\\blike ",""):s;

			s=(s.toLowerCase().indexOf("drop ")>-1)?s.replaceAll("(?i)\\bdrop ",""):s;
			s=(s.toLowerCase().indexOf("create ")>-1)?s.replaceAll("(?i)\\bcreate ",""):s;
			s=(s.toLowerCase().indexOf("rename ")>-1)?s.replaceAll("(?i)\\brename ",""):s;
			s=(s.toLowerCase().indexOf(" count")>-1)?s.replaceAll("(?i) count\\b",""):s;
			s=(s.toLowerCase().indexOf(" chr ")>-1)?s.replaceAll("(?i) chr ",""):s;

			s=(s.toLowerCase().indexOf(" mid ")>-1)?s.replaceAll("(?i) mid ",""):s;
			s=(s.toLowerCase().indexOf("truncate ")>-1)?s.replaceAll("(?i)\\btruncate ",""):s;
			s=(s.toLowerCase().indexOf(" nchar ")>-1)?s.replaceAll("(?i) nchar ",""):s;
			s=(s.toLowerCase().indexOf(" char ")>-1)?s.replaceAll("(?i)\\bchar ",""):s;
			s=(s.toLowerCase().indexOf("alter ")>-1)?s.replaceAll("(?i)\\balter ",""):s;

			s=(s.toLowerCase().indexOf("cast ")>-1)?s.replaceAll("(?i)\\bcast ",""):s;
			s=(s.toLowerCase().indexOf("exists ")>-1)?s.replaceAll("(?i)\\bexists ",""):s;
			
			return unescaped?s:charBean.toChinese(s);
		}else{
			return "";
		}
	 }

	//转化中文字符
	public static String toCnAll(String s){
		if(s!=null){
			// Unescaping and toChinese are alternatives here; a string never gets both.
			return (s.indexOf("$u")>-1)?tchUnescape(s):charBean.toChinese(s);
		}else{
			return "";
		}
	}

	//格式化String
	public static String formatStr(String s){
		if(s==null){
			return "";
		}else{
			return s;
		}
	}
	
	//去掉String后的00:00:00.00
	public static String getDateStringByRowSet(String s){
		// Strings of eight characters or fewer, and null, yield "".
		if(s==null || s.length()<=8){
			return "";
		}else{
			//去掉日期最后多余的.0
			if(s.indexOf(" 00:00:00")>0){
				// A midnight time part is dropped: "yyyy-MM-dd 00:00:00.0" keeps its first ten
				// characters.
				s=s.substring(0,10);
			}else{
				// Otherwise the last two characters (such as ".0") are cut; strings of nine or ten
				// characters pass through unchanged.
				if(s.length()>10){
					s=s.substring(0,s.length()-2);
				}
			}
			return s;
		}
	}
	
	//转译参数中的URL
	public static String escapeUrl(String myurl){

		StringBuffer newurl = new StringBuffer("");
		// Splits into name=value pairs and escapes only the value part of each.
		String[] params = myurl.split("&");
		String param,paramValue;

		int pos1;		
		for (int i=0;i<params.length;i++){
			pos1=params[i].indexOf("=");
			// With no '=' pos1 is -1, so param is "" and the whole piece is treated as the value.
			param=params[i].substring(0,pos1+1);
			paramValue=params[i].substring(pos1+1);
			// tchEscape keeps letters and digits and writes other characters as "%hh" or "$uXXXX".
			paramValue=tchEscape(paramValue);

			//组装新url
			newurl.append(param).append(paramValue);
			if (i<params.length-1) {
				newurl.append("&");
			}
			param=null;
			paramValue=null;
		}
		params=null;
		String s=newurl.toString();
		newurl=null;
		return s;
	}
	
	public static String escape(String src) {
		int i;
		char j;

		StringBuffer tmp = new StringBuffer();
		// Six characters is the longest output per input character ("%uXXXX").
		tmp.ensureCapacity(src.length() * 6);
		
		for (i = 0; i < src.length(); i++) {
		j = src.charAt(i);
		// Letters and digits of any script pass through; only other characters are encoded.
		if (Character.isDigit(j) || Character.isLowerCase(j) || Character.isUpperCase(j)){
			tmp.append(j);
		}else if (j < 256) {
			tmp.append("%");
			if (j < 16){
				tmp.append("0");
			}
			// Characters below 256 get two lowercase hex digits: a space becomes "%20" and a
			// newline "%0a".
			tmp.append(Integer.toString(j, 16));
		}else {
			tmp.append("%u");
			// OR-ing in 0x10000 forces five hex digits and dropping the first pads to four: 0x3A9
			// gives "103a9", then "03a9".
			tmp.append(Integer.toString(j | 0x10000, 16).substring(1));
		}
		}
		String s=tmp.toString();
		tmp=null;
		return s;
	}

	public static String unescape(String src) {
		StringBuffer tmp = new StringBuffer();
		tmp.ensureCapacity(src.length());
		int lastPos = 0, pos = 0;
		char ch;
		while (lastPos < src.length()) {
		pos = src.indexOf("%", lastPos);
		if (pos == lastPos) {
		// "%u" decodes only with four hex digits after it; Math.min keeps the substring inside the
		// string near its end.
		if (pos + 1 < src.length() && src.charAt(pos + 1) == 'u' && src.substring(pos + 2, Math.min(pos + 6, src.length())).matches("[0-9a-fA-F]{4}")) {
		ch = (char) Integer.parseInt(src
		.substring(pos + 2, pos + 6), 16);
		tmp.append(ch);
		lastPos = pos + 6;
		} else {
		try { 
		// A "%" with fewer than two characters left, or with non-hex ones, throws, and the catch
		// below writes the '%' literally.
		ch = (char) Integer.parseInt(src
		.substring(pos + 1, pos + 3), 16);
		tmp.append(ch);
		lastPos = pos + 3;

		}catch(Exception e){ 
		// 如果%后面不是两个Hex值(或%u后面不是四个)，则发生异常时还是显示%字符
		ch=src.charAt(pos);
		tmp.append(ch);
		lastPos=pos+1;

		}
		}
		} else {
		// No '%' remains, so the rest is copied in one piece.
		if (pos == -1) {
		tmp.append(src.substring(lastPos));
		lastPos = src.length();
		} else {
		// Copies the plain run up to the next '%', which the next pass decodes.
		tmp.append(src.substring(lastPos, pos));
		lastPos = pos;
		}
		}
		}
		String s=tmp.toString();
		tmp=null;
		return s;
	}


  /*一级编码加密*/		
  public static String tchcape(String s){

	if (s== null || s.equals("") ) {
	    return "";
	  }
	  
    try {
		//补全前后@@
        s="@" + s + "@";
        
		//第一部加密	
		s=tchEscape(s);		
			
		//第二部加密	
		s=Base64.getMimeEncoder().encodeToString(s.getBytes());
		
        //第三部分反转
        StringBuffer sb = new StringBuffer(s);
        sb.reverse(); 
        s = sb.toString();
    } catch (Exception e) {
 	// Any failure yields "" instead of a partial result.
 	s="";
        e.printStackTrace();
    }
    return s;
  }

  /*一级编码解密*/		
  public static String tchdecape(String s){    	
	  
	  if (s== null || s.equals("") || s.trim().equals("") ) {
	    return "";
	  }
	  
    try {
	//去除前后空格
	s=s.trim();
    
	//第三部反转
	StringBuffer sb = new StringBuffer(s);
	sb.reverse();
	s=sb.toString();
	
	//第二部解密
	byte[] bt=null; 
	// The MIME decoder skips characters outside the Base64 alphabet, including the line breaks
	// added by the encoder.
	Base64.Decoder decoder = Base64.getMimeDecoder(); 
	bt=decoder.decode(s);
	s=new String(bt);
	
	//第一部解密
	s=tchUnescape(s);
    	
	//去前后@@
	if(s.startsWith("@") && s.endsWith("@")){
		s=s.substring(1,s.length()-1);
	}else{
		s=""; 
	}
    } catch (Exception e) {
	s=""; 
	e.printStackTrace();
    }
    return s;
  }

     /**
      * Same as escape except that characters of 256 or more are written with a "$u" prefix.
      */
     public static String tchEscape(String src) {
 	int i;
 	char j;
 
 	StringBuffer tmp = new StringBuffer();
 	tmp.ensureCapacity(src.length() * 6);
 
 	for (i = 0; i < src.length(); i++) {
 	    j = src.charAt(i);
 	    if (Character.isDigit(j) || Character.isLowerCase(j) || Character.isUpperCase(j)){
 		tmp.append(j);
 	    }else if (j < 256) {
 		tmp.append("%");
 		if (j < 16){
 		    tmp.append("0");
 		}
 		tmp.append(Integer.toString(j, 16));
 	    } else {
 		tmp.append("$u");
 		tmp.append(Integer.toString(j | 0x10000, 16).substring(1));
 	    }
 	}
 	
 	String s=tmp.toString();
 	tmp=null;
 	return s;
     }
 
     public static String tchUnescape(String src) {
 	StringBuffer tmp = new StringBuffer();
 	tmp.ensureCapacity(src.length());
 	int lastPos = 0, pos = 0;
 	char ch;
 
 	//存储$符号或者%符号位置
 	int pos2=0;
 	
 	// Decodes both prefixes: "%hh", "$uXXXX", and also "%uXXXX" or "$hh", since each check looks
 	// only at the characters after the marker.
 	while (lastPos < src.length()) {
 	    //得到$位置
 	    pos = src.indexOf("$", lastPos);
 
 	    //得到%位置
 	    pos2 = src.indexOf("%", lastPos);

 	    //选择较小的pos值
 	    if(pos2>-1 && ( pos2<pos || pos<0)){
 	    	pos=pos2;
 	    }
 
 	    if (pos == lastPos) {
 		//如果是$u开头
 		if (pos + 1 < src.length() && src.charAt(pos + 1) == 'u' && src.substring(pos + 2, Math.min(pos + 6, src.length())).matches("[0-9a-fA-F]{4}")) {
 		    ch = (char) Integer.parseInt(src.substring(pos + 2, pos + 6), 16);
 		    tmp.append(ch);
 		    lastPos = pos + 6;	
 		} else {
 		    //否则就是%, 或后面不是四个Hex值的$u
 		 	try {	
 			// Two hex digits after either marker decode, so "$41" gives 'A'.
 			ch = (char) Integer.parseInt(src.substring(pos + 1, pos + 3), 16);
 			tmp.append(ch);
 			lastPos = pos + 3;	
 		    } catch (Exception e) {
 		    //如果%(或$)后面不是两个Hex值，则发生异常时还是显示该字符
   		       ch=src.charAt(pos);
 		       tmp.append(ch); 
                       lastPos=pos+1;
 		    }
 		}
 	    } else {
 		if (pos == -1) {
 		    tmp.append(src.substring(lastPos));
 		    lastPos = src.length();
 		} else {
 		    tmp.append(src.substring(lastPos, pos));
 		    lastPos = pos;
 		}
 	    }
 	}
 	String s=tmp.toString();
 	tmp=null;
 	return s;
     }
}
