/*
 * Holds process-wide naming settings in static fields and turns them into JNDI contexts for remote
 * lookups. Callers set appServer and appURL through the setters or by direct assignment.
 * getJNDI_Obj then opens a fresh context through getInitialContext, looks up one name, closes the
 * context and returns the object or null. getInitialContext picks the InitialContext environment
 * from the appServer string. getInitialContext_noclu instead picks one of two fixed URLs at random
 * and falls back to the other. All state is static, so a setter call changes the server used by
 * every later lookup in the same class loader.
 */
package zalradex.fun;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

public class ejbContext {

    /**
     * Within this class only appServer and appURL are read, both by getInitialContext; the
     * remaining fields are plain public statics with no logic attached here.
     */
    public static boolean isCluster = true;
    /**
     * Compared case-sensitively with equals in getInitialContext, so "websphere" or any unknown
     * value falls through to the final default branch. A null value throws NullPointerException
     * there.
     */
    public static String appServer ="WEBSPHERE";
    /**
     * Used as PROVIDER_URL only by the branches that build a Properties map; the "WEBSPHERE" and
     * "APUSIC" branches ignore it.
     */
    public static String appURL="iiop://127.0.0.1:2809/";
    public static String SYS_LANG="UTF-8";
    
    public static String gl_webServiceUrl = "http://127.0.0.1:9080/tchserviceweb/services/dbService";
    
    public static String gl_httpDownUrl = "http://127.0.0.1:9080/httpdown";
    public static String gl_httpDownSaveUrl = "http://127.0.0.1:9080/version/";
    public static String gl_httpDownSaveUrl_DB = "http://127.0.0.1:9080/version/";
    public static String gl_httpDownSavePath_Cluter = "D:\\WebSphere\\AppServer\\installedApps\\fhb\\httpdown_war.ear\\httpdown.war";
    public static String gl_httpDownSavePath = "D:\\WebSphere\\AppServer\\installedApps\\fhb\\httpdown_war.ear\\httpdown.war";
    
    public static String jndi_server="";
    
    public static boolean isLogSql = false;
    public static boolean isLogError =false;
    
    public static int gl_logSqlMinMs = 1000;
    public static int gl_logErrorMinNlevel = 0;
    
    public static int gl_retrunRowNum = 3000;
    public static boolean gl_showPrint = true;
    public static boolean gl_isSelectColumn = false;
    public static boolean gl_alertWhenNoData = false;
    public static boolean gl_showGetAllData = true;
    public static boolean gl_isPackageAll = true;
    public static boolean gl_extGrid = false;
    public static boolean gl_allDataSort = false;
    public static String gl_dataBase ="ORACLE";
    public static boolean gl_changeChar = true;
    public static boolean gl_proxool = false;
    public static boolean gl_outDebugInfo = true;
    public static boolean gl_jsQueryEnc = false;
    public static boolean gl_filterReq = false;

    
    /**
     * Instances carry no state, because every field and the other methods are static and jbInit
     * does nothing.
     */
    public ejbContext() {
      
    
      try 
        {
          jbInit();
        }
        catch(Exception e)  {  e.printStackTrace();   }

      }
      public static void setSYS_LANG(String lan){
        SYS_LANG = lan;
    }
      public static void SetAppServer(String app_server) {
        appServer=app_server;
      }
      public static void SetAppURL(String app_url) {
        appURL=app_url;
      }
      public static void SetCluster( boolean cluster) {
       isCluster=cluster;
      }

      /**
       * Opens a new context on every call, so each lookup pays the connection cost. Any failure,
       * whether in creating the context or in the lookup, is printed and turned into a null return
       * rather than an exception, so callers must check for null.
       */
      public static Object getJNDI_Obj(String jndiname) {
        Object JNDI_ref = null;
        Context context = null;
        try {
          context = getInitialContext();
          JNDI_ref = context.lookup( jndiname );
          // The context is closed on success too, and the looked-up reference is returned after
          // its context is closed.
          context.close();
        }
        catch( Exception e ) {
          System.out.println( "获取jNdi:"+jndiname+"出错！"+e.getMessage() );
          JNDI_ref = null;
          // context is still null when getInitialContext itself threw, hence the null check before
          // closing.
          try { if (context != null) context.close(); } catch (Exception ce) { }
        }
        return JNDI_ref;
      }


     /**
      * "WEBLOGIC", "JBOSS", "TOMCAT" and the default branch pass a factory class and appURL in a
      * Properties map. "WEBSPHERE" and "APUSIC" use the no-argument constructor, which takes its
      * environment from system properties and jndi.properties. Failures in the map-based branches
      * are printed and rethrown as a plain Exception whose message keeps only the cause's text,
      * not the cause itself.
      */
     public static Context getInitialContext() throws Exception {

          String url = appURL;

          // Both stay null, so the SECURITY_PRINCIPAL blocks below are skipped and contexts are
          // created without credentials.
          String user = null;
          String password = null;

          Properties properties = null;
  
           ///连接weblogic服务器的环境设置， 

         if(appServer.equals("WEBLOGIC") ) {
             try 
              {

                  properties = new Properties();
                  properties.put( Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory" );
                  properties.put( Context.PROVIDER_URL, url );

                  if ( user != null)	{
                     properties.put( Context.SECURITY_PRINCIPAL, user );
                     properties.put( Context.SECURITY_CREDENTIALS, (password == null) ? "" : password );
                    }

                //建立连接
                return new InitialContext( properties );

              }
             catch( Exception e ){
               System.out.println( "不能连接WebLogic server at " + url + "请确认服务是否正在运行中." );
               throw ( new Exception( "查找JNDI出错:"+e.getMessage() ) );
              }

   
           }
        else if(appServer.equals("WEBSPHERE") ) {
              return new InitialContext();
           }
         else if(appServer.equals("JBOSS") ){
                  try 
                  {
                    properties = new Properties();
                    properties.put( Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory" ); // factory initiale  
                    properties.put( Context.PROVIDER_URL, url );
                    properties.put( "java.naming.rmi.security.manager", "yes" );
                    properties.put( "java.naming.factory.url.pkgs", "org.jboss.naming" );
                    if( user != null ) {
                      properties.put( Context.SECURITY_PRINCIPAL, user );
                      properties.put( Context.SECURITY_CREDENTIALS, ( password == null ) ? "" : password );
                     }

                  //建立连接
                  return new InitialContext( properties );

              }
             catch( Exception e ){
                System.out.println( "不能连接JBoss server at " + url + "请确认服务是否正在运行中." );
                throw ( new Exception( "查找JNDI出错:"+e.getMessage() ) );
              }

           }
     else if(appServer.equals("APUSIC") ) {
           return new InitialContext();
       }

     else if(appServer.equals("TOMCAT") ) {
       // Sets exactly the same factory and properties as the "JBOSS" branch.
       try {

           properties = new Properties();
           properties.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory"); // factory initiale
           properties.put(Context.PROVIDER_URL, url);
           properties.put("java.naming.rmi.security.manager", "yes");
           properties.put("java.naming.factory.url.pkgs", "org.jboss.naming");
           if(user != null) {
               properties.put(Context.SECURITY_PRINCIPAL, user);
               properties.put(Context.SECURITY_CREDENTIALS, (password == null)?"":password);
           }
           return new InitialContext(properties);
       }
       catch(Exception e) {
           System.out.println("不能连接TomCat  server at " + url + "请确认服务是否正在运行中.");
           throw (new Exception("查找JNDI出错:"+e.getMessage()));
       }
   }
      else { //默认为东方通的中间件
           // Reached for any appServer not matched above, including misspelled or lower-case
           // names.
           try {

           properties = new Properties();
           properties.put(Context.INITIAL_CONTEXT_FACTORY, "com.tongweb.naming.interfaces.NamingContextFactory"); // factory initiale
           properties.put(Context.PROVIDER_URL, url);
           properties.put("java.naming.factory.url.pkgs", "com.tongweb.naming.interfaces");
           return new InitialContext(properties);
       } catch(Exception e) {
           System.out.println("不能连接TONGWEB  server at " + url + "请确认服务是否正在运行中.");
           throw (new Exception("查找JNDI出错:"+e.getMessage()));
       }


        }
  
     }
     /**
      * Ignores appServer and appURL. It always targets one of the two fixed URLs in urls, chosen
      * at random, and on failure retries once with the other.
      */
     public static Context getInitialContext_noclu() throws Exception {

        String[] urls = {"t3://10.73.18.233:8001","t3://10.73.18.231:8001"};
        double d = Math.random(); 
        long ran = Math.round(d); 
        int index=0;
        // Worked values: d=0.03 gives ran 0 and round(0.48)=0, so index 1; d=0.3 gives 0 against
        // round(0.75)=1, so index 0; d=0.7 gives 1 and round(1.15)=1, so index 1. Index 1 is thus
        // chosen whenever d is below 0.05 or at least 0.5, about 55% of calls.
        if (ran==Math.round((0.45+d))) index=1;

         String url = urls[index];
         String user = null;
         String password = null;

         Properties    properties = null;
         try    {
            properties = new Properties();
            properties.put (Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
            properties.put (Context.PROVIDER_URL, url);
            if (user != null) {
                    properties.put (Context.SECURITY_PRINCIPAL, user);
                    properties.put (Context.SECURITY_CREDENTIALS,
                                    (password == null) ? "" : password);
            }
          return new InitialContext (properties);
          }
         catch (Exception e)   {
           try {
            // 1-index selects the URL not tried first, and properties is reused with only
            // PROVIDER_URL replaced.
            url = urls[(1-index)];
            properties.put (Context.PROVIDER_URL, url);
            System.out.println(" refind RMI URL:"+url);
            return new InitialContext (properties);
           }
           catch (Exception e1) {
            System.out.println("不能连接WebLogic server at " + url);
            System.out.println("请确认服务正在运行中.");
            // The message is built from the first attempt's exception e, not from e1.
            throw (new Exception("查找JNDI出错:"+e.getMessage()));
           }
          }
    }
    public static void main(String[] args) {
        new ejbContext();
    }
    private void jbInit() throws Exception {
    }
}
