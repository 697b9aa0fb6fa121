/*
 * Wraps one JDBC stored-procedure call on top of the connection held by connBean. Callers set a
 * procedure name, fill procParams through initParams/addParam, then call executeProc. It opens a
 * connection if none is held, builds a "{call name(?,...)}" string with one placeholder per
 * parameter, binds each parameter by position, runs the call and copies OUT and INOUT values into
 * returnParams. getReturnParams, getBigDecimal and getString read those results, so they only make
 * sense after executeProc succeeds. closeProc closes the statement, drops both parameter sets and
 * calls cleanup.
 */
package zalradex.db.server;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Types;

import java.util.Base64;

import zalradex.db.client.errorlogbean;
import zalradex.db.comm.Direction;
import zalradex.db.comm.connBean;
import zalradex.db.comm.sqlEjbParams;
import zalradex.db.comm.sqlParam;
import zalradex.fun.ejbContext;

public final class procBean extends connBean
{
    private String ProcName;			//存储过程名称
    private sqlEjbParams procParams=null;	//存储过程参数(包含输入参数和输出参数)
    private sqlEjbParams returnParams=null;	//存储过程返回参数(输出参数和返回参数)
    /**
     * Kept between calls so executeProc can close the previous statement before preparing a new
     * one, and closeProc can release the last one.
     */
    private CallableStatement cstmt=null;	//存储过程对象
    /**
     * When true, executeProc rethrows with the underlying message. When false, the message is only
     * printed and the thrown exception carries a generic text. The constructor sets the default
     * from ejbContext.gl_outDebugInfo.
     */
    private boolean outDebugInfo=false;
    public void setOutDebugInfo(boolean debug)
    {
    	outDebugInfo=debug;
    }
    public procBean()
    {
    	super();
    	outDebugInfo=ejbContext.gl_outDebugInfo;
    }
    public sqlEjbParams getProcParams()
    {
    	return procParams;
    }
    
    /**
     * setProcName:设置存储过程的名称
     * @param :String procname	存储过程名称
     * @return: void
     */
    public void setProcName(String procname)
    {
    	ProcName=procname;
    }
    
    public String getProcName()
    {
    	return ProcName;
    }
    
    /**
     * initParams:初始化存储过程参数
     * @param :int size		参数数组长度
     * @return: void
     */
    public void initParams(int size)
    {
    	// Replaces any existing parameter set with a new one built from size, so parameters added
    	// earlier are dropped.
    	procParams=new sqlEjbParams(size);
    }
    /**
     * Stores the caller's object itself, so later addParam and executeProc calls work on that same
     * instance.
     */
    public void setProcParams(sqlEjbParams value)
    {
    	procParams=value;
    }
    /**
     * addParam:添加存储过程的参数
     * @param :String paramname	参数名
     * @param :Object paramvalue 	参数值，按参数的子类型确定为不同的子类，如String Interger...
     * @param :int sqlType 		参数子类型
     * @param :int scale 		缺省精度
     * @param :int dir 			参数的输入输出方式:0--input,1--oPut,2--InOut;
     * @return: void
     */
    public void addParam(String paramname,Object paramvalue,int sqlType,int scale,int dir)
    {
    	// Creates a set sized 8 on first use, so callers may skip initParams.
    	if (procParams==null) this.initParams(8);
    	try{
    		procParams.addParam(paramname,paramvalue,sqlType,scale,dir);
    	}catch(Exception e)
    	{
    		// Failures are only printed, not thrown, so the parameter is left out and the
    		// placeholder count in executeProc follows the shorter list.
    		System.out.println("增加数组参数出错："+e.getMessage());
    	}
    }
    
    /**
     * addParam:添加存储过程的参数
     * @param :String paramname	参数名
     * @param :Object paramvalue 	参数值，按参数的子类型确定为不同的子类，如String Interger...
     * @param :int sqlType 		参数子类型
     * @param :int dir 			参数的输入输出方式:0--input,1--oPut,2--InOut;
     * @return: void
     */
     public void addParam(String paramname,Object paramvalue,int sqlType,int dir)
     {
     	addParam(paramname,paramvalue,sqlType,0,dir);
     }
     
    /**
     * addParam:添加存储过程的参数
     * @param :String paramname	参数名
     * @param :Object paramvalue 	参数值，按参数的子类型确定为不同的子类，如String Interger...
     * @param :int sqlType 		参数子类型
     * @return: void
     */
     public void addParam(String paramname,Object paramvalue,int sqlType)
     {
     	// Defaults to scale 0 and an input direction.
     	addParam(paramname,paramvalue,sqlType,0,Direction.IN);
     }
    /**
     * addParam:添加存储过程的参数
     * @param :String paramname	参数名
     * @param :int paramvalue 	    值 
     * @param :int sqlType 		参数子类型
     * @param :int dir 			参数的输入输出方式:0--input,1--oPut,2--InOut;
     * @return: void
     */
     public void addParam(String paramname,int paramvalue,int sqlType,int dir)
     {
     	// Boxes the primitive so it reaches the Object overload with scale 0; the long and double
     	// overloads below do the same.
     	addParam(paramname,(new Integer(paramvalue)),sqlType,dir);
     }
     
    /**
     * addParam:添加存储过程的参数
     * @param :String paramname	参数名
     * @param :long paramvalue 	    值 
     * @param :int sqlType 		参数子类型
     * @param :int dir 			参数的输入输出方式:0--input,1--oPut,2--InOut;
     * @return: void
     */
     public void addParam(String paramname,long paramvalue,int sqlType,int dir)
     {
     	addParam(paramname,(new Long(paramvalue)),sqlType,dir);
     }
     
    /**
     * addParam:添加存储过程的参数
     * @param :String paramname	参数名
     * @param :double paramvalue 	    值 
     * @param :int sqlType 		参数子类型
     * @param :int dir 			参数的输入输出方式:0--input,1--oPut,2--InOut;
     * @return: void
     */
     public void addParam(String paramname,double paramvalue,int sqlType,int dir)
     {
     	addParam(paramname,(new Double(paramvalue)),sqlType,dir);
     }
     
    /**
     * clearParam:清除存储过程的参数
     * @return: void
     */
     public void clearParam()
     {
     	// Empties both sets but keeps the objects; the statement and connection stay open.
     	if (procParams!=null) procParams.clear();
     	if (returnParams!=null) returnParams.clear();
     }
     
    /**
     * setOrderParamStr:指定存储过程输入参数的顺序
     * @param :String orderStr 	参数顺序字符串
     * @return: void
     */
     public void setOrderParamStr(String orderStr)
     {
     	// Requires procParams to exist, so initParams or addParam must run first.
     	procParams.setOrderStr(orderStr);
     }

	private void orderProcParams()
	{
		// executeProc calls this before counting and binding, so the JDBC positions follow the
		// reordered list.
		if (procParams!=null) procParams.orderParams();
	}
   
    /**
     * executeProc:执行存储过程
     * @return: sqlEjbParams 存储过程的返回参数，包括输出参数和返回参数
     * @exception: 执行存储过程出错时产生该异常
     */
    public sqlEjbParams executeProc() throws Exception
    {
    	sqlEjbParams reList=null;

    	// Reuses a connection connBean already holds. Otherwise getConnection must succeed, and
    	// its failure is thrown before the try, so it is not logged through saveErrorProc.
    	if (this.getConn()==null)
    	{
    		if(!getConnection())//连接数据库
    		{
		    	System.out.println("调用存储过程时连接数据库失败!");   
		    	throw new Exception("执行存储过程出错：调用存储过程时连接数据库失败!");  	    
    		}
    	}
    	try
    	{
	    	//准备存储过程调用语句
			String str="";
			int n=0;
			this.orderProcParams();
			if (procParams!=null) n=procParams.getCount();
			// Writes n-1 copies of "?," and then a final "?". For n=3 str becomes "?,?,?". For n=0
			// it stays empty and the call is "{call name()}".
			for (int i=0;i<(n-1);i++)
			{
				str=str+"?,";
			}
			if (n>0) str=str+"?";
			String CallProc="{call "+ProcName+"("+str+")} ";
			str=null;
			// Closes the statement from a previous run so that reusing the bean does not leave it
			// open.
			if (cstmt!=null) cstmt.close(); //关闭上一次调用
			cstmt=this.getConn().prepareCall(CallProc);
			CallProc=null;
			
			//设置参数
			if (procParams!=null)
			{
				cstmt.clearParameters();
				sqlParam param;
				// JDBC positions are 1-based, hence i+1. A null entry is skipped, so its
				// placeholder gets no value.
				for (int i=0;i<procParams.getCount();i++)
				{
					param=procParams.getSqlParamAt(i);
					if (param!=null)
					{
						// Binary parameters arrive as Base64 text from getString. The MIME decoder
						// accepts line breaks, and the decoded bytes are bound as a stream whose
						// length, from available() on a fresh ByteArrayInputStream, is the full
						// byte count.
						if (param.getSqlType()==Types.LONGVARBINARY || param.getSqlType()==Types.BLOB)
						{
							try{
								Base64.Decoder decoder = Base64.getMimeDecoder();
								byte[] fileImg = decoder.decode(param.getString());
								ByteArrayInputStream reFlie = new ByteArrayInputStream(fileImg);
								fileImg=null;
								cstmt.setBinaryStream(i+1,reFlie ,reFlie.available()); //传入二进制输入流和长度参数
								reFlie.close(); 
								reFlie = null;
							}catch(Exception e)
							{
								// Adds the parameter name and value to the message; the outer
								// catch then logs it and rethrows.
								throw new Exception("设置存储过程参数"+param.getName()+"="+param.getValue()+" 出错:"+e.getMessage());
							}
						}
						else
						{
							try{
								// Non-binary values are bound with setObject using the declared
								// SQL type and scale.
								cstmt.setObject(i+1, param.getValue(),param.getSqlType(),param.getScale());
								
							}catch(Exception e)
							{
								throw new Exception("设置存储过程参数"+param.getName()+"="+param.getValue()+" 出错:"+e.getMessage());
							}
						}
						// Registers OUT and INOUT positions after the value is bound, so an OUT
						// parameter also passes through the binding step above.
						if (param.getDirection()==Direction.INOUT || param.getDirection()==Direction.OUT)
						{
							cstmt.registerOutParameter(i+1,param.getSqlType(),param.getScale());
							
						}
						param=null;
					}
				}
			}

			//执行
			cstmt.executeUpdate();
			
			//获得输出参数和返回参数
			if (procParams!=null)
			{
				// Builds a new result set on each run, so results from an earlier call are
				// replaced; if procParams is null, returnParams is left as it was.
				returnParams=new sqlEjbParams(2);
				sqlParam param;
				for (int i=0;i<procParams.getCount();i++)
				{
					param=procParams.getSqlParamAt(i);
					if (param!=null)
					{
						if (param.getDirection()==Direction.INOUT || param.getDirection()==Direction.OUT)
						{
							// Reads each output by its original position and stores it under the
							// parameter's name and SQL type, keeping parameter order.
							returnParams.addParam(param.getName(),cstmt.getObject(i+1),param.getSqlType());
						}
						param=null;
					}
				}
			}
    	}
     	catch(Exception e)
    	{
     		// Logs at level 3 with the procedure name put in front of the message, then rethrows
     		// in the form chosen by outDebugInfo.
     		saveErrorProc("执行存储过程",ProcName+e.getMessage(),3);
     		if (outDebugInfo)
     			throw new Exception("执行存储过程出错："+e.getMessage());
     		else
     		{
		     	System.out.print("执行存储过程出错："+e.getMessage());
		     	throw new Exception("执行存储过程出错：");
     		}
    	}
    	// Returns the same object later given by getReturnParams.
    	return returnParams;
    }
    /**
     * getReturnParams:获得存储过程的返回参数，包括输出参数
     * @return: sqlEjbParams
     */
    public sqlEjbParams getReturnParams()
    {
    	return returnParams;
    }
    /**
     * getBigDecimal:获得金额类型的(BigDecimal或BIGINT)输出参数
     * @param :String name
     * @return: BigDecimal
     */
    public BigDecimal getBigDecimal(String name)
    {
    	// Looks the name up in the last call's results, so it needs a prior executeProc with
    	// parameters; otherwise returnParams may be null.
    	return returnParams.getSqlParamByName(name).getBigDecimal();
    }
    
    public String getString(String name)
    {
    	return returnParams.getSqlParamByName(name).getString();
    }
    
    /**
     * closeProc:关闭
     * @return: void
     */
    public void closeProc()
    {
    	// cleanup runs on both paths, so connBean's resources are released even if closing the
    	// statement throws.
    	try
    	{
	    	if (cstmt!=null) 
	    	{
	    		cstmt.close();
	    		cstmt=null;
	    	}
	    	procParams=null;
	    	returnParams=null;
	    	cleanup();
    	}
    	catch(Exception e)
    	{
    		System.err.println("关闭存储过程出现异常："+e.getMessage());
    		cleanup();
    	}
    }
    //记录出错的过程名和出错信息
    private void saveErrorProc(String smethod,String sError,long nErrorLevel)
    {
    	// Errors from these two procedures are never passed to errorlogbean.
    	if(ProcName.equalsIgnoreCase("tc_tools.PROC_t_log_DbError")||
    		ProcName.equalsIgnoreCase("tc_tools.proc_t_log_searchsql"))
    	{
    		return;
    	}
    	// Nothing is written while ejbContext.isLogError is off; otherwise the error is saved
    	// against this bean's data source.
    	if (!ejbContext.isLogError) return;
        errorlogbean logbean = new  errorlogbean();
        logbean.saveLog(this.getDataSource(),smethod, sError,nErrorLevel);
    }
    
    public static void main(String[] args)
    {
    	// Sample run: four input parameters are added in call order, and closeProc runs in finally
    	// so the statement and connection are released whether or not the call succeeds.
    	procBean proc= new procBean();
    	try
    	{
    		proc.setProcName("GA98.UP_PSN_ALTERING");
    		long person_id=41;
    		proc.initParams(4);
            proc.addParam("lv_person_id",person_id,Types.BIGINT,Direction.IN);//输入参数
            proc.addParam("lv_item_altered","文化程度",Types.CHAR,Direction.IN);//输入参数
            proc.addParam("lv_pre_material","大专",Types.CHAR,Direction.IN);//输入参数
            proc.addParam("lv_post_material","大学",Types.CHAR,Direction.IN);//输入参数 	
			proc.executeProc();
			System.out.println(" up oK !");
    	}
    	catch(Exception e)
    	{
    		System.out.print("执行存储过程错误！"+e.getMessage());	
    	}
    	finally
    	{
    		proc.closeProc();
    	}    	
    }

}
