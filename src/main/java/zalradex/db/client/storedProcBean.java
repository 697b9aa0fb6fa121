/*
 * Builds and runs one stored-procedure call. Callers set a data source and procedure name, collect
 * parameters into a sqlEjbParams list through addParam, run the call, then read results from
 * getReturnParams. executeProc looks up "procEjbBean" through JNDI and calls the remote EJB,
 * except when ejbContext.appServer is "TOMCAT", where it creates procEjbBean in-process.
 * executeProc2 drives a server-side procBean directly, and execProcByWebService sends the
 * parameters as XML to a JAX-RPC "executeProc" operation and parses the XML reply back into
 * parameters. initialize and tearDown bracket each EJB call, and the JNDI reference can be cached
 * in an HTTP session; small helpers build JSON status strings with extra name/value fields.
 */
package zalradex.db.client;

import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.sql.Types;

import javax.ejb.EJBException;
import javax.naming.Context;
import javax.rmi.PortableRemoteObject;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import net.sf.json.util.JSONUtils;

import zalradex.db.comm.Direction;
import zalradex.db.comm.gridField;
import zalradex.db.comm.gridFields;
import zalradex.db.comm.sqlEjbParams;
import zalradex.db.comm.sqlParam;
import zalradex.db.ejb.procEjbBean;
import zalradex.db.ejb.procEjbHome;
import zalradex.db.ejb.procEjbRemote;
import zalradex.db.server.procBean;
import zalradex.fun.dateBean;
import zalradex.fun.ejbContext;
import zalradex.fun.typeBean;

/**
 * <p>Title: storedProc</p>
 * <p>Description: 存储过程类，通过EJB或本地bean调用存储过程</p>
 */
public final class storedProcBean
{

 private String procName = "";
 private String orderParamStr = null;
 private boolean logging = false;

 /**
  * Cached JNDI lookup result: initialize reuses it when it is non-null, and getJNDI_ref or
  * setJNDI_ref replace it.
  */
 private Object JNDI_ref = null;
 private procEjbHome procEjbHomeObject = null;
 private procEjbRemote procEjbObject = null;
 private procEjbBean procEjb = null;

 /**
  * procParams is the input list, created lazily with 8 slots by addParam; returnParams is filled
  * by an execute method and stays null until one succeeds.
  */
 private sqlEjbParams procParams = null;
 private sqlEjbParams returnParams = null;

 /**
  * Data source used when the no-argument constructor is chosen and setDataSource is not called.
  */
 private String dataSource = "tchdb";

 /**
  * getSqlParamByString re-encodes string values only when this differs from "UTF-8".
  */
 private String SYS_LANG = "UTF-8"; //字符集
 /**
  * Chooses whether executeProc's thrown exception carries the underlying message or a generic one.
  */
 private boolean outDebugInfo = false;

 public void setOutDebugInfo(boolean bl) {
	 outDebugInfo = bl;
 }

 public storedProcBean() {

	 outDebugInfo = ejbContext.gl_outDebugInfo;
 }

  /**
   * 初始化storedProcBean
   * @param sDataSource String
   *      数据源名称
   */
 public storedProcBean(String sDataSource) {
   this.dataSource = sDataSource;

 }

 public void setDataSource(String sDataSource) {
   this.dataSource = sDataSource;
 }

 /**
  * Skipped entirely in cluster mode. A reference already stored under "storedProcBeanJNDI" is
  * reused; otherwise a fresh lookup is stored, which can be null if the lookup failed.
  */
 public void setJNDI_BufferSession(HttpSession hs) {
   if (!ejbContext.isCluster) {
     if (hs.getAttribute("storedProcBeanJNDI") != null) {
       this.setJNDI_ref(hs.getAttribute("storedProcBeanJNDI"));
     }
     else {
       hs.setAttribute("storedProcBeanJNDI", this.getJNDI_ref());
     }
   }

 }

 /**
  * A null argument is ignored so the current reference is kept.
  */
 public void setJNDI_ref(Object ref) {
   if (ref != null) {
     JNDI_ref = ref;
   }
 }

 /**
  * Always performs a new lookup rather than returning the cached value. On failure it prints the
  * error and returns null, and JNDI_ref keeps its previous value because the assignment never
  * runs.
  */
 public Object getJNDI_ref()
 {

   try {
     Context context = ejbContext.getInitialContext();
     JNDI_ref = context.lookup("procEjbBean");
     return JNDI_ref;
   }
   catch (Exception e) {
     System.out.println(this.getClass().toString() + "获取jNdi出错！" + e.getMessage());
     return null;
   }
 }

 /**
 * 初始化 procEjbHomeObject
 * @throws Exception
 */
private void initialize() throws Exception {

    // A lookup happens here only when nothing is cached, for example from a session.
    if (JNDI_ref == null) {
      Context context = ejbContext.getInitialContext();
      JNDI_ref = context.lookup("procEjbBean");
    }

    // If narrowing the cached reference fails, a fresh lookup is narrowed instead; a second
    // failure propagates to the caller.
    try {
      procEjbHomeObject = (procEjbHome) PortableRemoteObject.narrow(JNDI_ref,
          procEjbHome.class);
    }
    catch (Exception E) {
      Context context = ejbContext.getInitialContext();
      JNDI_ref = context.lookup("procEjbBean");
      procEjbHomeObject = (procEjbHome) PortableRemoteObject.narrow(JNDI_ref,
          procEjbHome.class);
    }

  }

 public sqlEjbParams getProcParams() {
   return this.procParams;
 }

 public sqlEjbParams getReturnParams() {
   return returnParams;
 }

/**
 * 设置存储过程名称
 * @param procname String
 * proc.eg:vl_proc
 */
 public void setProcName(String procname) {
   this.procName = procname;
 }

 public String getProcName() {
   return this.procName;
 }
/**
 * 初始化参数列表
 * @param size int
 */
 public void initParams(int size) {
   this.procParams = new sqlEjbParams(size);
 }

 public void setProcParams(sqlEjbParams value) {
   this.procParams = value;
 }
/**
 * 添加参数
 * @param paramname String
 *   参数名称[可以为空]
 * @param paramvalue Object
 * 参数值
 * @param sqlType int
 * 参数数据类型
 * @param scale int
 * 参数小数点后面的位数
 * @param dir int
 * 参数方向
 */
 public void addParam(String paramname, Object paramvalue, int sqlType, int scale,
                      int dir) {
   if (procParams == null) {
     this.initParams(8);
   }
   // A failure here is printed and swallowed, so execution later proceeds without this parameter.
   try {
     this.procParams.addParam(paramname, paramvalue, sqlType, scale, dir);
   }
   catch (Exception sc) {
     System.out.println("增加数组参数出错：" + sc.getMessage());
   }
 }

 /**
  * Scale defaults to 0; the next overload also defaults the direction to Direction.IN, and the
  * primitive overloads box their values.
  */
 public void addParam(String paramname, Object paramvalue, int sqlType, int dir) {
   this.addParam(paramname, paramvalue, sqlType, 0, dir);
 }

 public void addParam(String paramname, Object paramvalue, int sqlType) {
   this.addParam(paramname, paramvalue, sqlType, 0, Direction.IN);
 }

 public void addParam(String paramname, int paramvalue, int sqlType, int dir) {
   this.addParam(paramname, new Integer(paramvalue), sqlType, dir);
 }

 public void addParam(String paramname, long paramvalue, int sqlType, int dir) {
   this.addParam(paramname, new Long(paramvalue), sqlType, dir);
 }

 public void addParam(String paramname, double paramvalue, int sqlType, int dir) {
   this.addParam(paramname, new Double(paramvalue), sqlType, dir);
 }

 /**
  * Clears the lists that exist; before any execute returnParams is null.
  */
 public void clearParam() {
   if (this.procParams != null) this.procParams.clear();
   if (this.returnParams != null) this.returnParams.clear();
 }

 /**
  * Writes straight into procParams, so initParams, setProcParams or addParam must run first; the
  * orderParamStr field is not touched.
  */
 public void setOrderParamStr(String orderStr) {
   this.procParams.setOrderStr(orderStr);
 }
/**
 * 设置查询数据时服务器端记录日志设置
 * @throws Exception
 * @return boolean
 */
 public boolean setLogParam() throws Exception {
   // Pushes the global logging settings from ejbContext to the remote EJB; tearDown in finally
   // drops the EJB references even when create or the call fails.
   try {
     this.initialize();
     this.procEjbObject = procEjbHomeObject.create();
     return this.procEjbObject.setLogParam(ejbContext.isLogSql,
                                           ejbContext.isLogError,
                                           ejbContext.gl_logSqlMinMs,
                                           ejbContext.gl_logErrorMinNlevel,
                                           ejbContext.gl_retrunRowNum);
   }
   finally {
     this.tearDown();
   }
 }

 /**
 * SqlParams转换成XML字符串
 * @param sqlParams sqlParams
 * @return String
 */
private String sqlParamToXml(sqlEjbParams sqlParams) {
    // Emits one PARAM element per parameter inside PARAMS. Values have &, < and " escaped, so a<b
    // is written as a&lt;b. A null value becomes the text "null" through String.valueOf, and a
    // null list gives an empty PARAMS element.
    StringBuffer str = new StringBuffer("");
    str.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    str.append("<PARAMS>");
    if (sqlParams != null) {
      sqlParam param = null;
      for (int i = 0; i < sqlParams.getCount(); i++) {
        param = sqlParams.getSqlParamAt(i);
        str.append("<PARAM")
            .append("" + (" name=\"" + param.getName() + "\""))
            .append("" + (" value=\"" + String.valueOf(param.getValue()).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;") + "\""))
            .append("" + (" type=\"" + param.getSqlType() + "\""))
            .append("" + (" scale=\"" + param.getScale() + "\""))
            .append("" + (" dir=\"" + param.getDirection() + "\""))
            .append("/>");
      }
    }

    str.append("</PARAMS>");
    String ss = str.toString();
    str = null;
    return ss;
  }

 /**
 * 把Xml转换成sqlParams
 */
private sqlEjbParams xmlToSqlParams(String xmlParams) throws Exception {

    // Null or empty input yields null, which leaves returnParams null.
    if (xmlParams == null || xmlParams.equals(""))
      return null;

    Document doc = null;
    String XmlData = null;
    // StringBufferInputStream keeps only the low byte of each char, so the text is first turned
    // into one char per UTF-8 byte. For example, é becomes bytes C3 A9, then chars U+00C3 U+00A9,
    // and the stream yields C3 A9 again for the parser to decode as UTF-8.
    XmlData = new String(xmlParams.getBytes("UTF-8"), "ISO8859_1");

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

    try {
      // 禁止解析外部实体
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setExpandEntityReferences(false);
      DocumentBuilder parser = factory.newDocumentBuilder();
      InputStream is = new StringBufferInputStream(XmlData);
      doc = parser.parse(is);
    }
    catch (Exception e) {
      // Any parser setup or parse failure is rethrown with this prefix and only the original
      // message.
      throw new Exception("解析XML文档出错!" + e.getMessage());
    }

    NodeList params = doc.getElementsByTagName("PARAMS");
    NodeList subparams = null;
    // Capacity is the number of PARAMS elements, not the number of PARAM entries.
    sqlEjbParams sqlParams = new sqlEjbParams(params.getLength());
    for (int i = 0; i < params.getLength(); i++) {

      Element param = (Element) params.item(i);
      subparams = param.getElementsByTagName("PARAM");
      if (subparams != null) {
        for (int j = 0; j < subparams.getLength(); j++) {
          Element subparam = (Element) subparams.item(j);
          sqlParams.addParam(this.getSqlParamByString(subparam.getAttribute("name"),
              subparam.getAttribute("value"),
              subparam.getAttribute("type"),
              subparam.getAttribute("scale"),
              subparam.getAttribute("dir")));
        }
      }

    }
    doc = null;
    XmlData = null;
    return sqlParams;

  }

 //用于解决因Html页面参数显示而产生的字符转换
 //被转换的字符有:<->&lt;,>->&gt;,"->&quot;
 private String replaceAll_FromHtml(String xml) {
   // Reverses only &gt;, &lt; and &quot;; null becomes an empty string.
   if (xml == null)
     return "";
   // These patterns contain no regex metacharacters, so replaceAll matches them literally. &amp;
   // is left as it is.
   String str = xml.replaceAll("&gt;", ">");
   str = str.replaceAll("&lt;", "<");
   str = str.replaceAll("&quot;", "\"");
   return str;
 }

 /**
  * Reads as many bytes as available() reports in a single read and encodes them as MIME Base64. On
  * IOException it returns the empty string, and the stream is not closed on that path.
  */
 private String streamToBASE64(InputStream in) {
   String ret = new String();

   try {
     byte[] bytes = new byte[in.available()];
     in.read(bytes);

     ret = java.util.Base64.getMimeEncoder().encodeToString(bytes);
     in.close();
   }
   catch (java.io.IOException ex) {
     ex.printStackTrace();
   }

   return ret;
 }

 /**
 * 由字符串转换为sqlParam
 * @param name String
 * @param svalue String
 * @param stype String
 * @param sscale String
 * @param sdir String
 * @return sqlParam
 * @throws Exception
 */
private sqlParam getSqlParamByString(String name,
                                       String svalue,
                                       String stype,
                                       String sscale,
                                       String sdir) throws Exception {
    Object value = null;
    if (svalue != null && !SYS_LANG.equals("UTF-8")) {
      svalue = new String(svalue.getBytes(SYS_LANG)); ;
    }
    // Type, scale and direction arrive as attribute text and are converted with typeBean.strToInt.
    int sqlType = typeBean.strToInt(stype);
    int scale = typeBean.strToInt(sscale);
    int dir = typeBean.strToInt(sdir);
    // Character types get HTML entities undone; for example, type "12" (Types.VARCHAR) with value
    // a&lt;b yields a<b. DATE and TIMESTAMP are parsed by dateBean, INTEGER, BIGINT, FLOAT and
    // DOUBLE all become BigDecimal, and every other type, including BLOB, keeps the raw string.
    if (sqlType == Types.VARCHAR || sqlType == Types.CHAR) {
      value = replaceAll_FromHtml(svalue);
    }
    else if (sqlType == Types.DATE) {
      value = dateBean.strToSqlDate(svalue);
    }
    else if (sqlType == Types.TIMESTAMP) {
      value = dateBean.strToTimestamp(svalue);
    }
    else if (sqlType == Types.INTEGER || sqlType == Types.BIGINT) {
      value = typeBean.strToBigDecimal(svalue);
    }
    else if (sqlType == Types.FLOAT || sqlType == Types.DOUBLE) {
      value = typeBean.strToBigDecimal(svalue);
    }
    else if (sqlType == Types.BLOB || sqlType == Types.LONGVARBINARY) {
      value = svalue;
    }
    else {
      value = svalue;
    }

    return new sqlParam(name, value, sqlType, scale, dir);
  }

  /**
   * 执行存储过程
   * @throws Exception
   *
   */
  public void executeProc() throws Exception {

    try {
      // Any appServer value other than "TOMCAT" takes the remote EJB path; "TOMCAT" runs
      // procEjbBean in the same JVM.
      if(!ejbContext.appServer.equals("TOMCAT")){
        this.initialize();
        this.procEjbObject = procEjbHomeObject.create();
        returnParams = procEjbObject.executeProc(this.dataSource, procName,
                                                 procParams);
      }else{
        procEjb=new procEjbBean();
        returnParams = procEjb.executeProc(this.dataSource, procName,
                                                 procParams);
      }
    }
    catch (Exception e) {
      // Without debug output, the message and procedure name are printed and a generic exception
      // is thrown. With debug output, the thrown message is the cause's message with procName
      // appended directly. The original exception is not chained in either case.
      if (outDebugInfo != true) {
        System.out.print(e.getMessage() + this.procName);
        throw new Exception("调用executeProc方法异常");
      }
      throw new Exception(e.getMessage() + this.procName);
    }
    finally {
      // Runs after success or failure, so the next call always goes through initialize and create
      // again.
      this.tearDown();
    }
  }

  /**
   * Skips JNDI and EJB and executes through procBean using this bean's data source, name and
   * parameters.
   */
  public void executeProc_New() throws Exception {
    returnParams = this.executeProc2(this.dataSource, procName, procParams);
   }

  /**
   * Uses the procName argument, not the field. serviceUrl serves both as the namespace of the
   * service and operation names and as the endpoint address.
   */
  public void execProcByWebService(String procName, String serviceUrl) throws
    Exception {
    String xmlstr = "";
    javax.xml.namespace.QName serviceName = new javax.xml.namespace.QName(
        serviceUrl, "dbService");
    javax.xml.rpc.ServiceFactory factory = javax.xml.rpc.ServiceFactory.
        newInstance();
    javax.xml.rpc.Service service = factory.createService(serviceName);
    javax.xml.rpc.Call call = service.createCall();
    javax.xml.namespace.QName operationName = new javax.xml.namespace.QName(serviceUrl,
        "executeProc");
    call.setOperationName(operationName);
    call.addParameter("procName",
                      javax.xml.rpc.encoding.XMLType.XSD_STRING,
                      javax.xml.rpc.ParameterMode.IN);
    call.addParameter("xmlparams",
                      javax.xml.rpc.encoding.XMLType.XSD_STRING,
                      javax.xml.rpc.ParameterMode.IN);
    call.addParameter("Result",
                      javax.xml.rpc.encoding.XMLType.XSD_STRING,
                      javax.xml.rpc.ParameterMode.OUT);
    call.setReturnType(javax.xml.rpc.encoding.XMLType.XSD_STRING);
    call.setTargetEndpointAddress(serviceUrl);
    Object args[] = new Object[] {
        procName, this.sqlParamToXml(this.procParams)};
    xmlstr = call.invoke(args).toString();
    // The reply counts as XML only if "xml version" occurs after index 0; "<?xml version=..." has
    // it at index 2. Any other reply clears returnParams and is thrown as the exception message.
    if (xmlstr.indexOf("xml version") > 0) {
      returnParams = this.xmlToSqlParams(xmlstr);
    }
    else {
      returnParams = null;
      throw new Exception(xmlstr);
    }

  }

 public sqlEjbParams executeProc2(String sDataSource2,
                                 String procname2,
                                 sqlEjbParams procParams2) {
   // A new procBean is used per call. Failures are rewrapped as the unchecked EJBException
   // carrying only the message, and closeProc runs in finally whether or not execution succeeded.
   sqlEjbParams reParams = null;
   procBean proc = new procBean();
   proc.setDataSource(sDataSource2);

   try {
     proc.setProcName(procname2);
     proc.setProcParams(procParams2);
     reParams = proc.executeProc();
   }
   catch (Exception e) {
     throw new EJBException(e.getMessage());

   }
   finally {
     proc.closeProc();
   }

   return reParams;
 }

  /**
   * Clears only the home, remote and local bean references; JNDI_ref is kept for the next
   * initialize.
   */
  public void tearDown() throws Exception {

    procEjbHomeObject = null;
    procEjbObject = null;
    procEjb = null;

  }

  public procEjbHome getHome() {
    return procEjbHomeObject;
  }

 /**
  * Name/value pairs written into the JSON "ext" object. The list is created with 5 slots on first
  * add and is never reset, so fields accumulate across calls on the same instance.
  */
 private gridFields ard_extFields=null;

 /**
  * errCode is inserted unquoted inside quotes, while errDesc goes through JSONUtils.quote;
  * ("E1","bad") yields {"sta":[{"cod":"E1","des":"bad"}]}.
  */
 public  String ard_JsonForError(String errCode,String errDesc){
   StringBuffer html=new StringBuffer("");
   html.append("{");
   html.append("\"sta\":[{\"cod\":\""+errCode+"\",\"des\":"+JSONUtils.quote(errDesc)+"}]");
   html.append("}");
   return html.toString();
 }

 /**
  * Success status uses code "0" and an empty description, followed by the accumulated ext fields.
  */
 public String ard_JsonForSuccess(){
   StringBuffer html=new StringBuffer("");
   html.append("{");
   html.append("\"sta\":[{\"cod\":\"0\",\"des\":\"\"}],");
   html.append(this.ard_JsonForExtFields());
   html.append("}");
   return html.toString();
 }

 public void ard_JsonAddExtField(String fname,String fvalue){
   if (ard_extFields == null) {
     ard_extFields = new gridFields(5);
   }

   ard_extFields.addField(fname,fvalue);
 }

 /**
  * Names are inserted as given and values (stored as captions) are quoted, with commas only
  * between entries. After adding ("id","7") this yields "ext":[{"id":"7"}], and with no fields
  * "ext":[{}].
  */
 public String ard_JsonForExtFields(){
   StringBuffer html = new StringBuffer("");
   html.append("\"ext\":[");
   html.append("{");
   if (ard_extFields != null) {
     for (int i = 0; i < ard_extFields.getCount(); i++) {
       gridField teGf = ard_extFields.getGridFieldAt(i);
       html.append("\"").append(teGf.getName()).append("\":").append(JSONUtils.quote(teGf.
           getCaption()));
       if (i < ard_extFields.getCount() - 1) {
         html.append(",");
       }
     }
   }
   html.append("}]");
   return html.toString();
 }

 /**
  * Runs a procedure with no parameters against the default data source through executeProc and
  * prints either OK or the exception message.
  */
 public static void main(String[] args) {
   try {
     storedProcBean sproc = new storedProcBean();
     sproc.setProcName("GA98.WCP_TOO_PID_REG");
     sproc.executeProc();
       System.out.println("OK");
     }
     catch (Exception e) {
       System.out.println("e:"+e.getMessage());
     }
   }

}
