/*
 * Builds a paged database query on the paging state inherited from pageBean and renders the result
 * as HTML rows, Ext grid script or JSON text. Callers append SQL holding :name placeholders, then
 * add values with addParam, which turns each found placeholder into '?' in SQL and into a literal
 * in jsSql, the client print copy. An open method runs SQL through a remote EJB, a local
 * queryEjbBean, queryBean, a dbPost data-pack service or a JAX-RPC call and keeps the rows in prs.
 * Renderers then walk prs with the grid field list and advance its cursor, so fields, SQL and
 * values must be set and the query opened before rendering.
 */
package zalradex.db.client;

import java.io.ByteArrayInputStream;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Stack;
import java.util.Vector;

import javax.naming.Context;
import javax.rmi.PortableRemoteObject;
import javax.servlet.http.HttpSession;

import net.sf.json.util.JSONUtils;

import zalradex.db.comm.GridInputType;
import zalradex.db.comm.ResultSetWrapper;
import zalradex.db.comm.gridField;
import zalradex.db.comm.gridFields;
import zalradex.db.comm.pageBean;
import zalradex.db.comm.pageRowSet;
import zalradex.db.comm.sqlEjbParams;
import zalradex.db.comm.sqlParam;
import zalradex.db.ejb.queryEjbBean;
import zalradex.db.ejb.queryEjbHome;
import zalradex.db.ejb.queryEjbRemote;
import zalradex.db.server.queryBean;
import zalradex.fun.dateBean;
import zalradex.fun.ejbContext;
import zalradex.fun.typeBean;
import zalradex.myreq;
import zalradex.tchout;

import tchpub.service.dbPost;

/**
 * 数据库分页控件
 * 可FORM方式，也可AJAX方式构造分页控件HTML
 * 通过SQL来指定要抽取的数据，以及分页大小，数据块，排序等相关参数配置。
 * 支持EJB方式与Web Service方式取数
 */

public final class pageQueryBean extends pageBean {

    //变量
    private sqlEjbParams qryParams = null; // SQL的参数
    /**
     * Column definitions that every render method reads through getGridFields() without a null
     * check, so an addGridField or initGridFields call must come before rendering. addGridField
     * creates the list with capacity 5 on first use.
     */
    private gridFields grid_Fields = null; //表格字段
    /**
     * Text actually executed, with each bound placeholder replaced by '?'. The no-page open
     * methods may append a rownum limit to it in place, so the limit stays in later opens of the
     * same bean until clearSQL.
     */
    private String SQL = "";                   //可执行的SQL
    /**
     * Result of the last open call, shared with every render method. Renderers move its cursor,
     * and openSqlByDataXml overwrites it as a side effect even when its return value is ignored.
     */
    private pageRowSet prs = null;            //返回的记录集
    /**
     * Set by initialize and used only for the length of one EJB call; tearDown clears it, together
     * with the remote object and the local bean below, in each finally block.
     */
    private queryEjbHome queryEjbHomeObject = null; //EJB容器对象
    private queryEjbRemote queryEjbObject = null; //
    private queryEjbBean queryEjb = null;
    /**
     * Cached JNDI lookup of queryEjbBean. initialize reuses it when present, setJNDI_ref ignores
     * null, and getJNDI_ref replaces it with a fresh lookup.
     */
    private Object JNDI_ref = null;

    private boolean drawBox = false; //是否要画checkbox ,使用checkbox则无选择列
    private boolean isBlankSpace = false; //是否 空也占格 ，为了不使表格边线错乱
    /**
     * Shown as the Ext grid title and passed to the client print object through setPrintTitle.
     */
    private String printTitle = ""; //打印标题！
    /**
     * Name of the client-side jsQuery variable written by getHtmlByPrint_Td and used by the
     * pager's select-all box and print icon. setPrintTitle_JsQry sets it to 'jsQry_' plus the
     * table name.
     */
    private String jsQryOjbName = "jsQry_tb"; //客户端对象打印js
    private String jsQryOjbTb = "tb"; //客户端对象gridname
    /**
     * Fetch-position mode handed to the client print call. openSql() stores nformPos here,
     * openSql(int) stores its argument and openSql_CutRowSet stores -3.
     */
    private String openSqlType = "openSql"; //打印时使用的查询方式
    private String jsSql = ""; //与SQL的不同是，SQL中的参数用？，本语句中为参数值
    /**
     * Organization code given to the pager. A value of exactly three characters hides the all-data
     * button, and null is treated as empty.
     */
    private String orgId="";
    private boolean isPageFirst = true;//是否可以跳到首页
    private boolean isPackageNext = true;//是否允许显示下包链接
    private String dataSource = "tchdb"; //默认数据源
    private String dataBase = "ORACLE"; //数据库类型，如ORACLE
    private boolean isrowColor = false; //显示数据时是否每条记录不同颜色
    
	private String SYS_LANG = "UTF-8"; //系统编码 仅应用于WEB SERVICE
    private String isNowRap = "";//nowrap则不折行 "" 则折行
    private boolean isSelectColumn = true;//是否可以设置要显示的列
    private boolean showprint = true; //是否显示打印
    private boolean alertWhenNoData = false; //查询不到数据时是否有提示，如果页面不显示返回按钮，建议改为true
    private boolean showGetAllData = true; //是否显示取得所有数据按钮
    private boolean isPackageAll = true; //是否允许显示全部数据链接

    /**
     * When true, title cells get an equal percentage width, but only while the column chooser is
     * off.
     */
    private boolean colwidthb = false;
    /**
     * Switches getHtmlByTitle_Tr and getHtmlByData_Tr from plain table rows to Ext grid script,
     * and hides the pager's select-all checkbox.
     */
    private boolean extGrid = false;    

    /**
     * Enables whole-result sorting: a popup with page and global sort links on each header, a
     * wrapping div around the pager, and sort entries in the Ext context menu.
     */
    private boolean allDataSort = true;

    /**
     * Maximum caption or cell length. -1 turns truncation off; any other value makes renderers add
     * a title tooltip with the full text and shorten the shown text with getCutText.
     */
    private int nTitleLength = -1;
    /**
     * When true, header cells become clickable sort triggers and carry an empty span with id
     * tb_f_order_<field> for the sort marker.
     */
    private boolean ifOrder = true;
    /**
     * Comma-separated column names compared case-insensitively. Matching non-date columns are read
     * with getDecString instead of getString, and the list is also passed to the client print
     * object.
     */
    private String encFields;
    /**
     * Fraction of the browser width, inserted unquoted into the Ext script as a multiplier, so it
     * must be a numeric literal such as 0.95.
     */
    private String extGridWidth="0.99";
    /**
     * Fetch-position mode of the last openSql(int) call, -1 until then. -6 changes the pager count
     * label, and the value feeds openSqlType in openSql().
     */
    private int nformPos = -1;
    /**
     * Raw reply of the last dbPost call in openSqlNoPageByXmlSql, kept before the data pack is
     * extracted.
     */
    private String xmlInfoReturn;
    /**
     * When true, open and execute failures rethrow with the SQL text appended. When false, the
     * message and SQL go to standard output and a generic message is thrown.
     */
    private boolean outDebugInfo = false;


    /**
     *
     * 设置sql错误时，是否抛出详细SQL错误信息
     * 该值默认在ejbContext.java中设置
     * @param b boolean
     */
    public void setOutDebugInfo(boolean b) {
      outDebugInfo = b;
    }


    /**
     * webservice执行完postxx方法后，将返回的信息保存
     * 在xmlInfoReturn变量中，便于封装代码给出友好的提示信息
     * @return String
     */
    public String getXmlInfoReturn(){
      return xmlInfoReturn;
    }

    /**
     * 设置加密字段列表，逗号分隔
     * @param s String
     */
    public void setEncFields(String s){
      encFields = s;
    }

    /**
     * 获取加密字段列表
     * @return String
     */
    public String getEncFields(){
      return encFields;
    }

    /**
     * 设置是否使用Ext表格
     * @param b boolean
     */
    public void setExtGrid(boolean b){
      extGrid = b;
    }

    /**
     * 是否使用Ext表格
     * @return boolean
     */
    public boolean getExtGrid(){
      return extGrid;
    }


	/**
     * 设置SQL查询代码是显示偶数奇数行不同色彩
     * @param isrowColor boolean
     */
    public void setIsrowColor(boolean isrowColor) {
        this.isrowColor = isrowColor;
    }

    /**
     * 获取SQL查询代码是显示偶数奇数行不同色彩
     * @return boolean
     */
    public boolean getIsrowColor() {
        return this.isrowColor;
    }

    /**
     * Strips an enclosing link and returns its text, for tooltips. Example: "<a href='x'>test</a>"
     * finds "</a>" at 16, keeps "<a href='x'>test", finds the last '>' at 11 and returns "test".
     * Text without a closing tag after position 0, or whose last '>' sits at 0, is returned as is.
     */
    public String getHrefText(String text) {

        //去除 如 <a href=''>test</a>
        int endTag = text.lastIndexOf("</a>");

        if (endTag > 0) {
            text = text.substring(0, endTag);
            int gtPos = text.lastIndexOf('>');
            if (gtPos > 0) {
                text = text.substring(gtPos + 1, text.length());
            }
        }
        return text;
    }

    /**
     * Cuts plain text to nTitleLength characters and adds "..."; text holding "</a>" after
     * position 0 is left whole so links are not broken. Example: with nTitleLength 5, "abcdefgh"
     * becomes "abcde..." while "abcde" is unchanged. Callers only reach it when nTitleLength is
     * above -1.
     */
    public String getCutText(String text) {
        //去除 如 <a href=''>test</a>
        int endTag = text.lastIndexOf("</a>");

        if (endTag < 1) {
            if (text.length() > nTitleLength) {
                text = text.substring(0, nTitleLength) + "...";
            }
        }
        return text;
    }

    /**
     * 设置SQL查询代码出现的td是否折行
     * @param isNowRap boolean
     */
    public void setIsNowRap(boolean isNowRap) {
        // The stored string is appended verbatim inside td tags, so true yields the nowrap
        // attribute and false yields nothing.
        if (isNowRap) {
            this.isNowRap = "nowrap";
        }
        else {
            this.isNowRap = "";
        }
    }

    /**
     * 设置SQL查询代码出现的td是否折行
     * @return String
     */
    public String getIsNowRap() {
        return this.isNowRap;
    }

    /**
     * 设置是否可以设置要显示的列
     *
     * @param isSelectColumn boolean
     */
    public void setIsSelectCoumn(boolean isSelectColumn) {
        this.isSelectColumn = isSelectColumn;
    }

    /**
     * 是否可以设置要显示的列
     * @return boolean
     */
    public boolean getIsSelectColumn() {
        return this.isSelectColumn;
    }

    /**
     * 设置是否输出列宽
     * @param colwidthb boolean
     */
    public void setColwidthb(boolean colwidthb) {
        this.colwidthb = colwidthb;
    }

    /**
     * 是否输出列宽
     * @return boolean
     */
    public boolean getColwidthb() {
        return this.colwidthb;
    }


    /**
     * 设置是否允许回到首页按钮显示
     * @param isPageFirst boolean
     */
    public void setIsPageFirst(boolean isPageFirst) {
        this.isPageFirst = isPageFirst;
    }

    /**
     * 是否允许回到首页按钮显示
     * @return boolean
     */
    public boolean getIsPageFirst() {
        return this.isPageFirst;
    }

    /**
     * 设置是否允许返回下包数据按钮显示
     * @param isPackageNext boolean
     */
    public void setIsPackageNext(boolean isPackageNext) {
        this.isPackageNext = isPackageNext;
    }

    /**
     * 是否允许返回下包数据按钮显示
     * @return boolean
     */
    public boolean getIsPackageNext() {
        return this.isPackageNext;
    }

    /**
     * 设置是否允许返回所有数据按钮显示
     * @param isPackageAll boolean
     */
    public void setIsPackageAll(boolean isPackageAll) {
        this.isPackageAll = isPackageAll;
    }

    /**
     * 是否允许返回所有数据按钮显示
     * @return boolean
     */
    public boolean getIsPackageAll() {
        return this.isPackageAll;
    }

    /**
     * When true, each plain table row gets an oncontextmenu handler that selects the row, calls
     * autoGMenu for the table and suppresses the browser menu.
     */
    private boolean isPopMenu = false; //是否自动显示右键菜单
    /**
     * 设置是否自动显示右键菜单
     * @param isPopMenu boolean
     */
    public void setIsPopMenu(boolean isPopMenu) {
        this.isPopMenu = isPopMenu;
    }

    /**
     * 是否自动显示右键菜单
     * @return boolean
     */
    public boolean getIsPopMenu() {
        return this.isPopMenu;
    }

    /**
     * Text placed inside a single-quoted JavaScript confirm call in the all-data script.
     */
    private String sAllDataConfirm = "获取所有数据并计数，可能对系统性能有些影响,会比较慢，确定吗？";
    private String sDoubleEvent = ""; //双击事件
    /**
     * When true, the plain table is padded with blank 'nvl' rows up to the page size, and the Ext
     * grid keeps its page-size height instead of shrinking to the loaded rows.
     */
    private boolean isInsertNvl = false; //不足页数是否插入 nvlctrdata 样式的空行
    public void setIsInsertNvl(boolean isInsertNvl) {
      this.isInsertNvl = isInsertNvl;
     }
    public boolean getIsInsertNvl() {
      return this.isInsertNvl;
    }

    /**
     * Start of the elapsed time shown in the pager. It is set when the bean is created and reset
     * by clearSQL while isShowExecTime is true.
     */
    private long execStartTimeLong=System.currentTimeMillis();//执行时间
    private boolean isShowExecTime = false; //是否显示执行时间

    /**
     * 是否显示执行时间
     * @param isShowExecTime boolean
     */
    public void setIsShowExecTime(boolean isShowExecTime) {
        this.isShowExecTime = isShowExecTime;
    }

    /**
     * 是否显示执行时间 返回true ，false
     * @return boolean
     */
    public boolean getIsShowExecTime() {
        return this.isShowExecTime;
    }


    /**
     * CSS class names for title and data rows and cells. The pager reuses the data names with a
     * 'p' suffix, and padding rows prefix them with 'nvl'.
     */
    private String ctrtitle = "ctr_title";
    private String ctdtitle = "ctd_title";
    private String ctrdata = "ctr_data";
    private String ctddata = "ctd_data";

    /**
     * Per-row option buttons in the order they were added. The vector is created on the first
     * addOptionButton, and renderers call size() on it whenever getRowOption() is true, so buttons
     * must be added before row options are turned on.
     */
    private Vector vtOptionButton = null;
    /**
     * 加入本行的操作函数,如果本行有操作，有选择框，则 选择框需放在第一列
     * @param stitle String 操作名称
     * @param sshow String 操作按钮
     * @param soption String 操作选项 
     */
    public void addOptionButton(String stitle, String sshow, String soption) {
        if (vtOptionButton == null) {
            vtOptionButton = new Vector();
        }
        vtOptionButton.add(new RowOptionItem(stitle, sshow, soption));
    }

    private boolean isRowOption = false; //是否允许循环输出操作列
    /**
     * 设置是否循环输出操作列
     * @param isRowOption boolean
     */
    public void setRowOption(boolean isRowOption) {
        this.isRowOption = isRowOption;
    }

    /**
     * 是否循环输出操作列
     * @return boolean
     */
    public boolean getRowOption() {
        return this.isRowOption;
    }

    private boolean isOptionShow = false; //是否显示操作列
    /**
     * Position among counted columns at which the single option column is inserted; 0 places it
     * after all other columns.
     */
    private int optioncolsint = 0;
    /**
     * 是否显示操作列
     * @param isOptionShow boolean
     */
    public void setIsOptionShow(boolean isOptionShow) {
        this.isOptionShow = isOptionShow;
    }

    public boolean getIsOptionShow() {
        return this.isOptionShow;
    }

    /**
     * @param isOptionShow boolean
     * @param optioncolsint int 放在哪一列之后
     */
    public void setIsOptionShow(boolean isOptionShow, int optioncolsint) {
        this.isOptionShow = isOptionShow;
        this.optioncolsint = Math.abs(optioncolsint); //只能为正数
    }

    /**
     * 放在哪一列
     * @param optioncolsint int --序列号，比如0-无以CheckBox 1-为第一列
     */
    public void setOptioncolsint(int optioncolsint) {
        this.optioncolsint = Math.abs(optioncolsint); //只能为正数
    }

    /**
     * 返回 放在哪一列序号
     * @return int
     */
    public int getOptioncolsint() {
        return optioncolsint;
    }

    /**
     * Header HTML of the single option column. It is also escaped into the client print object
     * and, when it contains a link, appended to the Ext grid title.
     */
    private String titleOptionShow = "&nbsp;操作&nbsp;";
    /**
     * 设置操作列标题
     * @param titleOptionShow String
     */
    public void setTitleOptionShow(String titleOptionShow) {
        this.titleOptionShow = titleOptionShow;
    }

    /**
     * 追加操作列标题
     * @param addtOptionShow String
     */
    public void addTitleOptionShow(String addtOptionShow) {
        this.titleOptionShow += addtOptionShow;
    }

    /**
     * 获取操作列标题
     * @return String
     */
    public String getTitleOptionShow() {
        return this.titleOptionShow;
    }

    /**
     * HTML template of the option cell; every '$line_ha' is replaced with the row number when a
     * row is rendered.
     */
    private String dataOptionShow = "";
    /**
     * 设置操作列内容
     * @param dataOptionShow String
     */
    public void setDataOptionShow(String dataOptionShow) {
        this.dataOptionShow = dataOptionShow;
    }

    /**
     * 追加操作列内容
     * @param dataOptionShow String
     */
    public void addDataOptionShow(String dataOptionShow) {
        this.dataOptionShow += dataOptionShow;
    }

    /**
     * 获取操作列内容
     * @return String
     */
    public String getDataOptionShow() {
        return this.dataOptionShow;
    }


    /**
     * Header text of the sequence-number column. null leaves the column out; a non-null value also
     * adds 'numfield' to the client sort field list.
     */
    private String sNumberField = null; //序号抬头
    /**
     * Page opened in a hidden iframe row under each data row when that row is clicked; null turns
     * the sub-row feature off. subtreeValue is passed with it to the client opensubtree call.
     */
    private String subtreePage;
    private String subtreeValue;
    private String pageTdWidth = "100%"; //分页显示段宽度
    /**
     * When true, a narrow alert column is drawn first in title, data and padding rows and counted
     * in the pager colspan.
     */
    private boolean isControlRow = false; //是否显示行提示列
    private boolean isPrintEnable = true; //是否允许打印，默认为true

    /**
     * 是否允许打印
     * @param isPrintEnable boolean
     */
    public void setPrintEnable(boolean isPrintEnable) {
        this.isPrintEnable = isPrintEnable;
    }

    /**
     * 设置是否 空也占格 ，为了不使表格边线错乱
     * @param isBlankSpace boolean
     */
    public void setIsBlankSpace(boolean isBlankSpace) {
        this.isBlankSpace = isBlankSpace;
    }

    /**
     * 获取是否 空也占格 ，为了不使表格边线错乱
     * @return boolean
     */
    public boolean getIsBlankSpace() {
        return this.isBlankSpace;
    }

    /**
     * 设计分页显示HTML表格的宽度
     * @param s String 100%等
     */
    public void setPageTdWidth(String s) {
        this.pageTdWidth = s;
    }

    /**
     * 配置二级网格属性
     *
     * @param subtreePage String
     * @param subtreeValue String
     */
    public void setSubTree(String subtreePage, String subtreeValue) {
        this.subtreePage = subtreePage;
        this.subtreeValue = subtreeValue;
    }


    /**
     * 允许排序
     */
    public void openOrder() {
        ifOrder = true;
    }

    /**
     * 允许排序
     */
    public void setOrderEnable() {
        openOrder();
    }

    /**
     * 用ejbContext中的全局设置初始化默认值
     */
    public void setDefault(){
      // Copies eight global defaults from ejbContext. Both constructors call it, so any setter
      // called afterwards overrides the global value for this bean only.
      showprint=ejbContext.gl_showPrint;
      isSelectColumn=ejbContext.gl_isSelectColumn;
      alertWhenNoData=ejbContext.gl_alertWhenNoData;
      showGetAllData=ejbContext.gl_showGetAllData;
      isPackageAll=ejbContext.gl_isPackageAll;
      extGrid=ejbContext.gl_extGrid;
      dataBase=ejbContext.gl_dataBase;
      allDataSort=ejbContext.gl_allDataSort;

    }

    /**
     * constructor 构造函数
     */
    public pageQueryBean() {
        // isShowExecTime still holds its field default false here, so the start time comes from
        // the field initializer. Only this constructor copies the global debug flag into
        // outDebugInfo.
        SQL = "";
        jsSql = "";
        sDoubleEvent = "";
        if (this.isShowExecTime) {
            execStartTimeLong = System.currentTimeMillis();
        }

        outDebugInfo = ejbContext.gl_outDebugInfo;
        setDefault();

    }

    /**
     * constructor 构造函数
     * @param sDataSource String
     */
    public pageQueryBean(String sDataSource) {
        SQL = "";
        jsSql = "";
        // Same setup as the no-argument constructor but with the given data source; outDebugInfo
        // keeps its field default false.
        dataSource = sDataSource;
        if (this.isShowExecTime) {
            execStartTimeLong = System.currentTimeMillis();
        }
        setDefault();
    }

    /**
     * 设置双击事件
     * @param DoubleEvent String
     */
    public void setDoubleEvent(String DoubleEvent) {
        sDoubleEvent = DoubleEvent;
    }

    /**
     * 设置显示最大长度，超长显示"..."
     * @param ntitlelen int
     */
    public void setTitleLength(int ntitlelen) {
        this.nTitleLength=ntitlelen;
    }

    /**
     * 设置取得全部数据时确认信息
     * @param s String
     */
    public void setAllDataConfirm(String s) {
        sAllDataConfirm = s;
    }

    /**
     * 设置默认数据源，必须与sql语句中参数对象名保持一致
     * @param sDataSource String
     */
    public void setDataSource(String sDataSource) {
        dataSource = sDataSource;
    }

    /**
     * 设置数据库语言名如ORACLE 主要影响取最后一页数据
     * @param sDataBase String
     */
    public void setDataBase(String sDataBase) {
        dataBase = sDataBase;
    }

    /**
     * 初始化query的参数数量
     * @param size int
     */
    public void initParams(int size) {
        // Replaces any existing parameter list, so calling it after addParam discards the values
        // already added. addParam calls it itself with capacity 3 when no list exists.
        qryParams = new sqlEjbParams(size);
    }

    /**
     * 获取加进参数值后的SQL
     * @return String sJsSql
     */
    public String jsSql() {
        return jsSql;
    }
    
    /**
     * 设置加进参数值后的SQL
     * @param sql String
     */
    public void setjsSql(String sql) {
        jsSql=sql;
    }
    

    /**
     * 显示数据时是否加checkbox
     * @param drawbox boolean
     */
    public void setCheckBoxDraw(boolean drawbox) {
        drawBox = drawbox;
    }

    /**
     * 是否显示查询打印按钮，默认为true
     * @param showprint 布尔型
     */
    public void setShowPrint(boolean showprint) {
        this.showprint = showprint;
    }

    /**
     * 设置查询不到数据时是否显示警告信息框，默认为false
     * @param aler  布尔型
     */
    public void setAlertWhenNoData(boolean aler) {
        alertWhenNoData = aler;
    }

    /**
     * 是否显示获取所有数据按钮
     * @param isget 布尔型
     */
    public void setShowGetAllData(boolean isget) {
        showGetAllData = isget;
    }

    /**
     *显示数据时标题行样式名称
     * @return String
     */
    public String getCtrtitle() {
        return ctrtitle;
    }

    /**
     * 显示数据时标题行样式名称
     * @param ctrtitle String
     */
    public void setCtrtitle(String ctrtitle) {
        this.ctrtitle = ctrtitle;
    }

    /**
     * 显示数据时标题td样式名称
     * @return String
     */
    public String getCtdtitle() {
        return ctdtitle;
    }

    /**
     * 显示数据时标题td样式名称
     * @param ctdtitle String
     */
    public void setCtdtitle(String ctdtitle) {
        this.ctdtitle = ctdtitle;
    }

    /**
     * 显示数据每行td样式名称
     * @param ctddate String
     */
    public void setCtddate(String ctddate) {
        this.ctddata = ctddate;
    }
    /**
     * 显示数据每行tr样式名称
     * @return String
     */
    public String getCtrdata() {
        return ctrdata;
    }
    /**
     * 显示数据每行td样式名称
     * @return String
     */
    public String getCtddata() {
        return ctddata;
    }

    /**
     * 获取是否加行提示
     */
    public boolean isIsControlRow() {
        return isControlRow;
    }
    /**
     * 显示数据每行tr样式名称
     * @param ctrdata String
     */
    public void setCtrdata(String ctrdata) {
        this.ctrdata = ctrdata;
    }

    /**将pageQueryBeanJNDI接口缓存在session中，非集群时使用
     * @param hs HttpSession
     */
    public void setJNDI_BufferSession(HttpSession hs) {
        // Outside a cluster, reuses the reference cached in the session, or looks one up and
        // caches it there. If the lookup fails, getJNDI_ref returns null and that null is what
        // gets set on the session. In a cluster nothing happens here and initialize does its own
        // lookup.
        if(!ejbContext.isCluster){
          if (hs.getAttribute("pageQueryBeanJNDI") != null) {
              setJNDI_ref(hs.getAttribute("pageQueryBeanJNDI"));
          }
          else {
              hs.setAttribute("pageQueryBeanJNDI", getJNDI_ref());
          }
        }
    }
    /**
     * 设置JNDI对象参考
     */
    public void setJNDI_ref(Object ref) {
        if (ref != null) {
            JNDI_ref = ref;
        }
    }

    /**
     * 获取JNDI对象参考
     */
    public Object getJNDI_ref() {
        // Always performs a new lookup and replaces the cached reference. On failure it prints the
        // error and returns null, and JNDI_ref keeps its earlier value because the assignment
        // never runs.
        try {
            Context context=ejbContext.getInitialContext();
            JNDI_ref = context.lookup("queryEjbBean");
            return JNDI_ref;
        }
        catch (Exception e) {
            System.out.println(this.getClass().
                               toString() +
                               "获取jNdi出错！" + e.getMessage());
            return null;
        }
    }

    /**
     * 清除SQL资料
     */
    public void clearSQL() {
        // Resets the query text, the client copy, the double-click event and the parameter values.
        // Grid fields, paging state, options and the last row set are kept, so a bean can run a
        // new query with the same layout.
        if (this.isShowExecTime) {
            execStartTimeLong = System.currentTimeMillis();
        }
        SQL = "";
        jsSql = "";
        sDoubleEvent = "";
        if (qryParams != null) {
            qryParams.clear();
        }
    }

    /**
     * 直接设置SQL语句
     * @param sql String
     */
    public void setSQL(String sql) {
        // Sets only the executable SQL. jsSql is left as it was, so the client print query does
        // not follow this text.
        SQL = sql;
    }

    /**
     * 直接设置参数
     * @param value sqlEjbParams
     */
    public void setQryParams(sqlEjbParams value) {
        // Replaces the parameter list wholesale. No placeholder rewriting happens, so the values
        // bind to whatever '?' marks SQL already holds.
        qryParams = value;
    }



    /**
     * SQL语句
     * @return String
     */
    public String getSQL() {
        return SQL;
    }

    /**
     * 加入SQL语句
     * @param sql String
     */
    public void addSQL(String sql) {
        // Appends to both SQL and jsSql, so a placeholder must be added here before the addParam
        // call that rewrites it; addParam only finds text that is already present.
        SQL += sql;
        jsSql += sql;
    }

    /**
     * 添加SQL语句
     * @param sql String
     */
    public void addSql(String sql) {
        addSQL(sql);
    }

    /**
     * 加入SQL非日期型语句，并在SQL中添加字段参数，SQL语句必须有参数校验，如 = like < > >= 等
     * @param sql String
     */
    public void addWhereSqlByStrParam(String sql, String paramname,
                                      String paramvalue) {
        // A null or blank value skips both the SQL fragment and the parameter, so optional filters
        // drop out. For a fragment containing ' like' after position 0, a '%' is appended unless
        // the value holds one at index 1 or later. Example: 'abc' becomes 'abc%', '%abc' becomes
        // '%abc%', and 'a%b' is kept.
        if (paramvalue != null && !paramvalue.trim().equals("")) {
            addSql(sql);
            if (sql.toLowerCase().indexOf(" like") > 0
             && paramvalue.indexOf("%") < 1) {
                addParam(paramname, paramvalue + "%", Types.VARCHAR);
            }
            else {
                addParam(paramname, paramvalue, Types.VARCHAR);
            }
        }
    }

    /**
     * 加入SQL日期型语句，并在SQL中添加字段参数，SQL语句必须有参数校验，如 = like < > >= 等
     * @param sql String
     */
    public void addWhereSqlByDateParam(String sql, String paramname,
                                       String dateParamValue) {
        // Unlike the string variant, the value is not trimmed, so only null or exactly empty input
        // skips the filter. The text is converted with dateBean.strToSqlDate before the fragment
        // is appended.
        if (dateParamValue != null && !dateParamValue.equals("")) {
            java.sql.Date dValue = dateBean.strToSqlDate(dateParamValue);
            addSql(sql);
            addParam(paramname, dValue, Types.DATE);
        }
    }

    /**
     * 加入SQL日期型语句，并在SQL中添加字段参数，SQL语句必须有参数校验，如 = like < > >= 等
     * @param sql String
     */
    public void addWhereSqlByTimestampParam(String sql, String paramname,
                                            String TimestampParamValue) {
        // Converts the text with dateBean.strToTimestamp and binds it as TIMESTAMP; null or empty
        // input adds nothing.
        if (TimestampParamValue != null && !TimestampParamValue.equals("")) {
            java.sql.Timestamp dValue = dateBean.strToTimestamp(
                    TimestampParamValue);
            addSql(sql);
            addParam(paramname, dValue, Types.TIMESTAMP);
        }
    }

    /**
     * 加入SQL数字型语句，并在SQL中添加字段参数，SQL语句必须有参数校验，如 = like < > >= 等
     * @param sql String
     */
    public void addWhereSqlByNumParam(String sql, String paramname,
                                      String ParamValue) {
        // Converts the text with typeBean.strToBigDecimal and binds the BigDecimal with type
        // FLOAT; null or empty input adds nothing.
        if (ParamValue != null && !ParamValue.equals("")) {
            java.math.BigDecimal dValue = typeBean.strToBigDecimal(ParamValue);
            addSql(sql);
            addParam(paramname, dValue, Types.FLOAT);
        }
    }

    /**
     * 同clearSQL
     */
    public void clearSql() {
        clearSQL();
    }

    /**
     * 同getSQL
     */
    public String getSql() {
        return getSQL();
    }

    /**
     * 清空所有的参数
     */
    public void clearParam() {
        if (qryParams != null) {
            qryParams.clear();
        }
    }

    /**
     * 向SQL中加入更多的参数
     * @param paramname 参数名字
     * @param paramvalue 参数值
     * @param sqlType 参数类型
     */
    public void addParam(String paramname, int paramvalue, int sqlType) {
        // Each primitive overload boxes the value and delegates to the Object version.
        addParam(paramname, new Integer(paramvalue), sqlType);
    }

    /**
     * 向SQL中加入更多的参数
     * @param paramname 参数名字
     * @param paramvalue 参数值
     * @param sqlType 参数类型
     */
    public void addParam(String paramname, long paramvalue, int sqlType) {
        addParam(paramname, new Long(paramvalue), sqlType);
    }

    /**
     * 向SQL中加入更多的参数
     * @param paramname 参数名字
     * @param paramvalue 参数值
     * @param sqlType 参数类型
     */
    public void addParam(String paramname, double paramvalue, int sqlType) {
        addParam(paramname, new Double(paramvalue), sqlType);
    }

    /**
     * 向SQL中加入更多的参数
     * @param paramname 参数名字
     * @param paramvalue 参数值
     * @param sqlType 参数类型
     */
    public void addParam(String paramname, Object paramvalue, int sqlType) {
        // Lazily creates a parameter list of capacity 3, so addParam can be called without
        // initParams.
        if (qryParams == null) {
            initParams(3);
        }

        // jsSql receives the literal value for every occurrence of ':' plus paramname, matched as
        // a regular expression, including an occurrence that begins a longer name. String types
        // are wrapped in single quotes, other types use toString, and a null value deletes the
        // placeholder text. quoteReplacement keeps '$' and '\' in values literal.
        if (paramvalue != null) {
            if (sqlType == Types.VARCHAR || sqlType == Types.CHAR) {
                jsSql = jsSql.replaceAll(":" + paramname, java.util.regex.Matcher.quoteReplacement("'" + paramvalue.toString() + "'"));
            }
            else {
                jsSql = jsSql.replaceAll(":" + paramname, java.util.regex.Matcher.quoteReplacement(paramvalue.toString()));
            }
        }
        else {
            jsSql = jsSql.replaceAll(":" + paramname, "");
        }

        // Only the first case-insensitive occurrence in SQL is rewritten, and only when it lies
        // after index 0. Example: "select * from t where id=:id" with name 'id' becomes "select *
        // from t where id=?". A placeholder used twice needs two addParam calls with the same
        // name. A name that is not found adds no parameter, although jsSql was still substituted.
        int i = SQL.toUpperCase().indexOf(":" + paramname.toUpperCase());
        if (i > 0) { //找到到了
            SQL = SQL.substring(0, i) + "?" +
                  SQL.substring(i + paramname.length() + 1, SQL.length());
            try {
                qryParams.addParam(paramname, paramvalue, sqlType);
            }
            catch (Exception sc) {
                // A failure to record the parameter is printed and swallowed, which leaves a '?'
                // in SQL with no matching value.
                System.out.println("增加数组参数出错：" + sc.getMessage());
            }
        }
    }

    /**
     * 打开SQL, 并返回到 pageRowSet中
     * @return pageRowSet
     * @throws Exception
     */
    public pageRowSet openSqlNoPage_GetRow() throws Exception {
        // Runs SQL directly through queryBean, not the EJB, after possibly adding a row cap. The
        // cap is skipped when the lower-cased text holds order, group, rownum or an aggregate call
        // after position 0, matched as plain substrings anywhere in the text.
        try {
            //不分页查询，限制返回行数
            String lowerSql = SQL.toLowerCase();
            if ((lowerSql.indexOf("order") > 0)
                  || (lowerSql.indexOf("group") > 0)
                  || (lowerSql.indexOf("count(") > 0)
                  || (lowerSql.indexOf("avg(") > 0)
                  || (lowerSql.indexOf("max(") > 0)
                  || (lowerSql.indexOf("min(") > 0)
                  || (lowerSql.indexOf("rownum") > 0)
                  || (lowerSql.indexOf("sum(") > 0)) {
                ;
            }
            else {
                // With gl_retrunRowNum 500 this appends ' and rownum<501' when 'where ' appears,
                // otherwise ' where rownum<501'; a value of 0 or less adds nothing. Because the
                // added text contains 'rownum', reopening the same SQL never adds a second cap.
                if (lowerSql.indexOf("where ") > 0) {
                    if (ejbContext.gl_retrunRowNum > 0) {
                        SQL += (" and rownum<" + (ejbContext.gl_retrunRowNum +
                                                  1));
                    }
                }
                else {
                    if (ejbContext.gl_retrunRowNum > 0) {
                        SQL += (" where rownum<" + (ejbContext.gl_retrunRowNum +
                                                    1));
                    }
                }
            }
            // The row count stored with setTotalSize comes from getRowSetByParamNoPage_GetRow.
            prs = getRowSetByParamNoPage_GetRow(dataSource, SQL, qryParams);
            return prs;
        }
        catch (Exception e) {
            // SQL here includes any appended cap, so the debug message shows the text that
            // actually ran.
            if (outDebugInfo) {
             throw new Exception(e.getMessage() + SQL);
            }
            else {
                System.out.print(e.getMessage() + SQL);
                throw new Exception("调用openSql方法");
            }
        }
    }

    /**
     * 通过EJB打开SQL, 并返回到 pageRowSet中
     * @return pageRowSet
     * @throws Exception
     */
    private pageRowSet openSqlNoPage_GetRow_Ejb() throws Exception {
        // EJB counterpart of openSqlNoPage_GetRow. The cap rule is the same, but the query runs on
        // a remote object created from the home that initialize obtains, and tearDown drops both
        // in the finally block.
        try {
            //不分页查询，限制返回行数
            initialize();
            queryEjbObject = queryEjbHomeObject.create();
            String lowerSql = SQL.toLowerCase();
            if ((lowerSql.indexOf("order") > 0)
                  || (lowerSql.indexOf("group") > 0)
                  || (lowerSql.indexOf("count(") > 0)
                  || (lowerSql.indexOf("avg(") > 0)
                  || (lowerSql.indexOf("max(") > 0)
                  || (lowerSql.indexOf("min(") > 0)
                  || (lowerSql.indexOf("rownum") > 0)
                  || (lowerSql.indexOf("sum(") > 0)) {
                ;
            }
            else {
                if (lowerSql.indexOf("where ") > 0) {
                    if (ejbContext.gl_retrunRowNum > 0) {
                        SQL += (" and rownum<" + (ejbContext.gl_retrunRowNum +
                                                  1));
                    }
                }
                else {
                    if (ejbContext.gl_retrunRowNum > 0) {
                        SQL += (" where rownum<" + (ejbContext.gl_retrunRowNum +
                                                    1));
                    }
                }
            }
            prs = queryEjbObject.getRowSetByParamNoPage_GetRow(dataSource, SQL,
                    qryParams);
            return prs;
        }
        catch (Exception e) {
            if (outDebugInfo) {
              throw new Exception(e.getMessage() + SQL);
            }
            else {
                System.out.print(e.getMessage() + SQL);
                throw new Exception("调用openSql方法异常");
            }
        }
        finally {
            tearDown();
        }
    }

    /**
     * 通过EJB打开SQL, 并返回到 pageRowSet中
     * @return pageRowSet
     * @throws Exception
     */
    private pageRowSet openSqlNoPage_Ejb() throws Exception {
        // Same cap rule as the other EJB variant, but it calls getRowSetByParamNoPage on the
        // remote object, and any failure is rethrown with the bare message whatever outDebugInfo
        // holds.
        try {
            //不分页查询，限制返回行数
            initialize();
            queryEjbObject = queryEjbHomeObject.create();
            String lowerSql = SQL.toLowerCase();
            if ((lowerSql.indexOf("order") > 0)
                  || (lowerSql.indexOf("group") > 0)
                  || (lowerSql.indexOf("count(") > 0)
                  || (lowerSql.indexOf("avg(") > 0)
                  || (lowerSql.indexOf("max(") > 0)
                  || (lowerSql.indexOf("min(") > 0)
                  || (lowerSql.indexOf("rownum") > 0)
                  || (lowerSql.indexOf("sum(") > 0)) {
                ;
            }
            else {
                if (lowerSql.indexOf("where ") > 0) {
                    if (ejbContext.gl_retrunRowNum > 0) {
                        SQL += (" and rownum<" + (ejbContext.gl_retrunRowNum +
                                                  1));
                    }
                }
                else {
                    if (ejbContext.gl_retrunRowNum > 0) {
                        SQL += (" where rownum<" + (ejbContext.gl_retrunRowNum +
                                                    1));
                    }
                }
            }
            prs = queryEjbObject.getRowSetByParamNoPage(dataSource, SQL,
                    qryParams);
            return prs;
        }
        catch (Exception e) {
            throw new Exception(e.getMessage());
        }
        finally {
            tearDown();
        }
    }

    /**
     * 打开SQL, 并返回到 pageRowSet中
     * @return pageRowSet
     * @throws Exception
     */
    public pageRowSet openSqlNoPage() throws Exception {
        // Applies the row cap only when dataBase is ORACLE. It skips the cap for a wider set of
        // words than the other variants, including distinct, union, connect by, start with and
        // having. Other databases run the SQL unchanged.
        try {
            //不分页查询，ORACLE下限制返回行数

            if (this.dataBase.equals("ORACLE")) {

                String lowerSql = SQL.toLowerCase();
                if ((lowerSql.indexOf("order") > 0)
                      || (lowerSql.indexOf("group") > 0)
                      || (lowerSql.indexOf("count(") > 0)
                      || (lowerSql.indexOf("avg(") > 0)
                      || (lowerSql.indexOf("max(") > 0)
                      || (lowerSql.indexOf("min(") > 0)
                      || (lowerSql.indexOf("distinct") > 0)
                      || (lowerSql.indexOf("union") > 0)
                      || (lowerSql.indexOf("rownum") > 0)
                      || (lowerSql.indexOf("connect by") > 0)
                      || (lowerSql.indexOf("start with") > 0)
                      || (lowerSql.indexOf("having ") > 0)
                      || (lowerSql.indexOf("sum(") > 0)) {
                    ;
                }
                else {
                    if (lowerSql.indexOf("where ") > 0) {
                        if (ejbContext.gl_retrunRowNum > 0) {
                            SQL += (" and rownum<" + (ejbContext.gl_retrunRowNum +
                                                      1));
                        }
                    }
                    else {
                        if (ejbContext.gl_retrunRowNum > 0) {
                            SQL += (" where rownum<" + (ejbContext.gl_retrunRowNum +
                                                        1));
                        }
                    }
                }
            }
            // Runs directly through queryBean; the returned row set also carries the row count
            // found by getRowSetByParamNoPage.
            prs = getRowSetByParamNoPage(dataSource, SQL, qryParams);
            return prs;
        }
        catch (Exception e) {
            if (outDebugInfo) {
                throw new Exception(e.getMessage() + SQL);
            }
            else {
                System.out.print(e.getMessage() + SQL);
                throw new Exception("调用openSql方法异常");
            }
        }
    }

    //不分页查询，查不到数据时等待waitTime毫秒后重查，最多查maxCiShu次
    public pageRowSet openSqlNoPage(int waitTime,int maxCiShu) throws Exception {
        // Same cap rule as openSqlNoPage, then runs the query up to maxCiShu times until it
        // returns a row. Example: waitTime 1000 and maxCiShu 3 give at most three queries, with a
        // one-second sleep after each empty result, the last one included. With maxCiShu 0 no
        // query runs and the previous prs is returned.
        try {
            if (this.dataBase.equals("ORACLE")) {
                String lowerSql = SQL.toLowerCase();
                if ((lowerSql.indexOf("order") > 0)
                      || (lowerSql.indexOf("group") > 0)
                      || (lowerSql.indexOf("count(") > 0)
                      || (lowerSql.indexOf("avg(") > 0)
                      || (lowerSql.indexOf("max(") > 0)
                      || (lowerSql.indexOf("min(") > 0)
                      || (lowerSql.indexOf("distinct") > 0)
                      || (lowerSql.indexOf("union") > 0)
                      || (lowerSql.indexOf("rownum") > 0)
                      || (lowerSql.indexOf("connect by") > 0)
                      || (lowerSql.indexOf("start with") > 0)
                      || (lowerSql.indexOf("having ") > 0)
                      || (lowerSql.indexOf("sum(") > 0)) {
                    ;
                } else {
                    if (lowerSql.indexOf("where ") > 0) {
                        if (ejbContext.gl_retrunRowNum > 0) {
                            SQL += (" and rownum<" + (ejbContext.gl_retrunRowNum +
                                                      1));
                        }
                    }
                    else {
                        if (ejbContext.gl_retrunRowNum > 0) {
                            SQL += (" where rownum<" + (ejbContext.gl_retrunRowNum +
                                                        1));
                        }
                    }
                }
            }
            for (int i = 0; i < maxCiShu; i++) {
                prs = getRowSetByParamNoPage(dataSource, SQL, qryParams);
                // next() tests for a first row; beforeFirst then rewinds so the caller sees every
                // row.
                if(prs.next()){
                    prs.beforeFirst();
                    break;
                }
                prs.beforeFirst();
                Thread.sleep(waitTime);
            }
            return prs;
        }
        catch (Exception E) {
            // An interrupted sleep or a query failure is rethrown with its message only.
            throw new Exception(E.getMessage());
        }
    }
    
    
    
    /**
     * Runs the query on a scrollable cursor through a new queryBean, copies the rows into a
     * pageRowSet and records the row count. queryBean.closeQuery runs in the finally block whether
     * or not the query succeeded.
     */
    private pageRowSet getRowSetByParamNoPage_GetRow(String sDataSource,
            String sql,
            sqlEjbParams sqlParams) throws Exception {
        //通过sql语句与参数取记录
        ResultSet rs = null;
        queryBean qry = new queryBean();
        qry.setDataSource(sDataSource);
        pageRowSet crs;
        try {

            qry.clearSQL();
            qry.addSQL(sql);
            qry.setQryParams(sqlParams);

            rs = qry.openSQL_SCROLL();
            crs = new pageRowSet();
            crs.populate(new ResultSetWrapper(rs));

            int n = 0;
            // Once populate has read the rows, previous() steps back onto the last row, so
            // getRow() gives the row count, for example 37 for 37 rows. With no rows previous()
            // returns false and the count stays 0.
            if (rs.previous()) {
                n = rs.getRow();
            }

            crs.setTotalSize(n);
            rs.close();

        }
        catch (Exception E) {
            throw new Exception(E.getMessage());
        }
        finally {
            rs = null;
            qry.closeQuery();
            qry = null;
        }
        return crs;
    }

    /**
     * 根据SQL与参数取Rowset
     * @param sDataSource String
     * @param sql String
     * @param sqlParams sqlParams
     * @return pageRowSet
     * @throws Exception
     */
    private pageRowSet getRowSetByParamNoPage(String sDataSource, String sql,
                                      sqlEjbParams sqlParams) throws Exception {
        //通过sql语句与参数取记录
        ResultSet rs = null;
        // Same steps as getRowSetByParamNoPage_GetRow: a fresh queryBean for each call, rows
        // copied into a pageRowSet, and the count taken from the last row's number.
        queryBean qry = new queryBean();
        qry.setDataSource(sDataSource);
        pageRowSet crs;
        try {
            qry.clearSQL();
            qry.addSQL(sql);
            qry.setQryParams(sqlParams);

            rs = qry.openSQL_SCROLL();
            crs = new pageRowSet();
            crs.populate(new ResultSetWrapper(rs));

            int n = 0;
            if (rs.previous()) {
                n = rs.getRow();
            }

            crs.setTotalSize(n);

            rs.close();
        }
        catch (Exception e) {
            throw new Exception(e.getMessage());
        }
        finally {
            rs = null;
            qry.closeQuery();
            qry = null;
        }
        return crs;
    }

    /**
     * 不分页、不限制行数地打开SQL, 并返回到 pageRowSet中
     * @return pageRowSet
     * @throws Exception
     */
    public pageRowSet openSqlNoPageAll() throws Exception {
        // Runs the SQL as given, with no row cap and no paging, directly through queryBean.
        try {
            prs = getRowSetByParamNoPage(dataSource, SQL,
                                     qryParams);
            return prs;
        }
        catch (Exception e) {
            if (outDebugInfo) {
              throw new Exception(e.getMessage() + SQL);
            }
            else {
                System.out.print(e.getMessage() + SQL);
                throw new Exception("调用openSql方法异常");
            }
        }
    }

    /**
     * 通过EJB不分页、不限制行数地打开SQL, 并返回到 pageRowSet中
     * @return pageRowSet
     * @throws Exception
     */
    private pageRowSet openSqlNoPageAll_Ejb() throws Exception {
        // EJB version of openSqlNoPageAll. It looks up the home, creates a remote object, runs the
        // uncapped query and releases both in the finally block.
        try {
            initialize();
            queryEjbObject = queryEjbHomeObject.create();
            prs = queryEjbObject.getRowSetByParamNoPage(dataSource, SQL, qryParams);
            return prs;
        }
        catch (Exception e) {
            if (outDebugInfo) {
              throw new Exception(e.getMessage() + SQL);
            } else {
                System.out.print(e.getMessage() + SQL);
                throw new Exception("调用openSql方法异常");
            }
        }
        finally {
            tearDown();
        }
    }

    /**
     * 执行SQL语句
     * @throws Exception
     */
    public void executeSql() throws Exception {
        // Runs SQL with its parameters through the remote EJB on every application server, unlike
        // openSql, which uses a local bean under TOMCAT; no result is returned.
        try {
            initialize();
            queryEjbObject = queryEjbHomeObject.create();
            queryEjbObject.executeSqL(dataSource, SQL ,qryParams);
        }
        catch (Exception e) {
            if (outDebugInfo) {
              throw new Exception(e.getMessage() + SQL);
            } else {
                System.out.print(e.getMessage() + SQL);
                throw new Exception("调用exeSql方法异常");
            }
        }
        finally {
            tearDown();
        }
    }

    /**
     * 分页打开SQL, 并返回到 pageRowSet中，取数位置方式固定为-3
     * @return pageRowSet
     * @throws Exception
     */
    public pageRowSet openSql_CutRowSet() throws Exception {
        // Always asks the query bean for fetch mode -3, whatever the database, and records that
        // mode for the print button.
        openSqlType = String.valueOf(-3);
        try {
            // Start record of the requested page, computed by pageBean from the current page
            // number and page size. It is passed as the fetch start and later stored with
            // setStart.
            int startindex = getStartOfAnyPage(getCurrentPageNo(), getPageSize());
            // Any application server other than TOMCAT goes through the remote EJB home; TOMCAT
            // creates queryEjbBean locally and skips JNDI.
            if (!ejbContext.appServer.equals("TOMCAT")) {
                initialize();
                queryEjbObject = queryEjbHomeObject.create();
                prs = queryEjbObject.getRowSetByParamFormPos(dataSource, SQL,
                        qryParams, startindex, getPageSize(), getTotalSize(),
                        packSize, -3);
            }
            else {
                queryEjb = new queryEjbBean();
                prs = queryEjb.getRowSetByParamFormPos(dataSource, SQL,
                        qryParams, startindex, getPageSize(), getTotalSize(),
                        packSize, -3);
            }
            // Paging totals are refreshed from the fetched row set, so the pager shows the count
            // the query bean computed.
            setTotalSize(prs.getTotalSize()); //设置记录总数
            setStart(startindex); //返回当前记录开始
            countTotalPageCount(); //返回总页数

            return prs;
        }
        catch (Exception e) {
            if (outDebugInfo) {
                throw new Exception(e.getMessage() + SQL);
            }
            else {
                System.out.print(e.getMessage() + SQL);
                throw new Exception("调用openSql方法异常");
            }
        }
        finally {
            tearDown();
        }
    }

    /**
     * 分页打开SQL, 并返回到 pageRowSet中
     * @return pageRowSet
     * @throws Exception
     */
    public pageRowSet openSql() throws Exception {
        // openSqlType takes nformPos, which is -1 unless openSql(int) ran earlier. The fetch
        // itself uses -1 on ORACLE and -3 elsewhere.
        openSqlType = String.valueOf(nformPos);
        try {
            int startindex = getStartOfAnyPage(getCurrentPageNo(), getPageSize());
            if (!ejbContext.appServer.equals("TOMCAT")) {
                initialize();
                queryEjbObject = queryEjbHomeObject.create();
                if (this.dataBase.equals("ORACLE")) {
                    prs = queryEjbObject.getRowSetByParamFormPos(dataSource, SQL,
                            qryParams, startindex,
                            getPageSize(),
                            getTotalSize(),
                            packSize,
                            -1);
                }
                else {
                    prs = queryEjbObject.getRowSetByParamFormPos(dataSource, SQL,
                            qryParams, startindex,
                            getPageSize(),
                            getTotalSize(),
                            packSize,
                            -3);
                }
            }
            else {
                queryEjb = new queryEjbBean();
                if (this.dataBase.equals("ORACLE")) {
                    prs = queryEjb.getRowSetByParamFormPos(dataSource, SQL, qryParams,
                            startindex,
                            getPageSize(),
                            getTotalSize(), packSize,
                            -1);
                }
                else {
                    prs = queryEjb.getRowSetByParamFormPos(dataSource, SQL, qryParams,
                            startindex,
                            getPageSize(),
                            getTotalSize(), packSize, -3);
                }
            }
            setTotalSize(prs.getTotalSize()); //设置记录总数
            setStart(startindex); //返回当前记录开始
            countTotalPageCount(); //返回总页数

            return prs;
        }
        catch (Exception e) {
            if (outDebugInfo) {
                throw new Exception(e.getMessage() + SQL);
            }
            else {
                System.out.print(e.getMessage() + SQL);
                throw new Exception("调用openSql方法异常");
            }
        }
        finally {
            tearDown();
        }
    }

    /**
     * Pages through the dbPost data-pack service instead of the database connection. Bound
     * parameters are not sent, so the SQL must carry literal values. Next-pack and all-data
     * buttons are turned off afterwards.
     */
    public pageRowSet openSqlByXmlSql() throws Exception {

        try {
            int startindex =
                    getStartOfAnyPage(getCurrentPageNo(), getPageSize());
            // A total known from an earlier call becomes the pack size; with zero the pack size is
            // left as it was.
            if (totalSize > 0) {
                packSize = totalSize;
            }
            prs = getRowSetByParamFormPosByXML(dataSource, SQL, startindex, getPageSize(),
                                     getTotalSize());
            isBeginCount = true;
            isPackageNext = false;
            showGetAllData = false;
            isPackageAll = false;

            setTotalSize(prs.getTotalSize()); //设置记录总数

            setStart(startindex); //返回当前记录开始

            countTotalPageCount(); //返回总页数
            return prs;
        }
        catch (Exception e) {
            if (outDebugInfo) {
                throw new Exception(e.getMessage() + SQL);
            }
            else {
                System.out.print(e.getMessage() + SQL);
                throw new Exception("调用openSql方法");
            }
        }

    }

    /**
     * Sends the query with data-pack type SQLOP.
     */
    public pageRowSet openSqlNoPageByXmlSql() throws Exception {
        return openSqlNoPageByXmlSql("SQLOP");
    }

    public pageRowSet openSqlNoPageByXmlSql(String dataPakeType) throws Exception {
        try {
        	
            // Only '<' and '>' are turned into entities before the SQL is posted. The reply is
            // kept in xmlInfoReturn, its data pack is extracted and parsed, and the parsed rows
            // replace prs.
            dbPost post= new dbPost();
            
            post.setXxlogin("");
            post.setSjblx(dataPakeType);
	      
		    String newSql=SQL.replaceAll("<","&lt;");
		    newSql=newSql.replaceAll(">","&gt;");	      
		    
            post.addParam("SQL",newSql);
            String rev=post.postxx();
            xmlInfoReturn=rev;
            rev=post.getDataPack(rev);
            System.out.println(rev);
	        prs=openSqlByDataXml(rev);
	       
            return prs;
        }
        catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }
    
    
    /**
     * 按指定取数位置方式分页打开SQL, 并返回到 pageRowSet中
     * formPos为-6时以当前记录数作为数据包大小，并关闭下包及全部数据按钮
     * @return pageRowSet
     * @throws Exception
     */
    public pageRowSet openSql(int formPos) throws Exception {

        // Like openSql(), but with a fetch mode the caller chooses for ORACLE; other databases
        // always use -3. Mode -6 uses the known total as pack size and, after the fetch, marks
        // counting as begun and hides the next-pack and all-data controls.
        nformPos = formPos;
        openSqlType = String.valueOf(formPos);
        try {
            int startindex = getStartOfAnyPage(getCurrentPageNo(), getPageSize());
            if (formPos == -6 && totalSize > 0) {
                packSize = totalSize;
            }
            if (!ejbContext.appServer.equals("TOMCAT")) {
                initialize();
                queryEjbObject = queryEjbHomeObject.create();
                if (this.dataBase.equals("ORACLE")) {
                    prs = queryEjbObject.getRowSetByParamFormPos(dataSource, SQL,
                            qryParams, startindex,
                            getPageSize(),
                            getTotalSize(),
                            packSize, formPos);
                }
                else {
                    prs = queryEjbObject.getRowSetByParamFormPos(dataSource, SQL,
                            qryParams, startindex,
                            getPageSize(),
                            getTotalSize(),
                            packSize,
                            -3);
                }
            }
            else {
                queryEjb = new queryEjbBean();
                if (this.dataBase.equals("ORACLE")) {
                    prs = queryEjb.getRowSetByParamFormPos(dataSource, SQL, qryParams,
                            startindex,
                            getPageSize(),
                            getTotalSize(),
                            packSize, formPos);
                }
                else {
                    prs = queryEjb.getRowSetByParamFormPos(dataSource, SQL, qryParams,
                            startindex,
                            getPageSize(),
                            getTotalSize(),
                            packSize, -3);
                }
            }
            if (formPos == -6) {
                isBeginCount = true;
                isPackageNext = false;
                showGetAllData = false;
                isPackageAll = false;
            }
            setTotalSize(prs.getTotalSize()); //设置记录总数
            setStart(startindex); //返回当前记录开始
            countTotalPageCount(); //返回总页数
            return prs;
        }
        catch (Exception e) {
            if (outDebugInfo) {
                throw new Exception(e.getMessage() + SQL);
            }
            else {
                System.out.print(e.getMessage() + SQL);
                throw new Exception("调用openSql方法异常");
            }
        }
        finally {
            tearDown();
        }
    }







    /**
     * 返回Rowset
     * @return pageRowSet
     */
    public pageRowSet getRowSet() {
        return prs;
    }

    /**
     * 设置最多grid字段数量
     * @param size int
     */
    public void initGridFields(int size) {
        // Replaces any existing field list, dropping fields added earlier.
        grid_Fields = new gridFields(size);
    }

    /**
     * 清空gridfiles资料
     */
    public void clearGridFields() {
        if (grid_Fields != null) {
            grid_Fields.clear();
        }
    }

    /**
     * 取gridfields对象
     */
    public gridFields getGridFields() {
        return grid_Fields;
    }

    /**
     * 从gridfields对象中删除指定字段
     * @param namestr String
     */
    public void removeGridFields(String namestr) {
        // Needs at least one field to have been added, since grid_Fields is used here without a
        // null check.
        grid_Fields.removeFields(namestr);
    }

    /**
     * 增加一个grid字段
     * @param name 字段名
     * @param caption 字段标题，在grid标题中显示
     * @param sqlType 字段类型 Types
     * @param linkPage 超链接页面
     * @param linkField 超链接字段
     * @param gridInputType 网格类型 0-文本 1-下拉框 2-是否框 3-输出,主体不可见 隐含列 4-隐含列
     */
    public void addGridField(String name, String caption, int sqlType,
                             String linkPage, String linkField,int gridInputType) {
      // Creates the list with capacity 5 on first use. Fields render in the order they were added
      // in every renderer.
      if (grid_Fields == null) {
          initGridFields(5);
      }
      grid_Fields.addField(name, caption, sqlType, linkPage, linkField,gridInputType);
    }

    /**
     * 增加一个grid字段
     * @param name 字段名
     * @param caption 字段标题，在grid标题中显示
     * @param sqlType 字段类型 Types
     * @param linkPage 连接页面路径
     * @param linkField 连接字段
     */
    public void addGridField(String name, String caption, int sqlType,
                             String linkPage, String linkField) {
        if (grid_Fields == null) {
            initGridFields(5);
        }
        grid_Fields.addField(name, caption, sqlType, linkPage, linkField);
    }

    /**
     * 增加一个grid字段，该字段不作为超连接打开网页
     * @param name 字段名
     * @param caption 字段标题，在grid标题中显示
     * @param sqlType 字段类型 Types
     */
    public void addGridField(String name, String caption, int sqlType) {
        if (grid_Fields == null) {
            initGridFields(5);
        }
        grid_Fields.addField(name, caption, sqlType);
    }

    /**
     * 增加一个grid字段，该字段不作为超连接打开网页
     * @param name 字段名称
     * @param caption 字段标题，在grid标题中显示
     */
    public void addGridField(String name, String caption) {
        if (grid_Fields == null) {
            initGridFields(5);
        }
        grid_Fields.addField(name, caption);
    }

    /**
     * EJB取HOME与JNDI引用
     * @throws Exception
     */
    private void initialize() throws Exception {

        // Looks up the home only when no reference is cached. If narrowing the cached reference
        // fails, a fresh lookup is made and narrowed once more, and a second failure goes to the
        // caller.
        if (JNDI_ref == null) {
            Context context = ejbContext.getInitialContext();
            JNDI_ref = context.lookup("queryEjbBean");
        }
        try {
            queryEjbHomeObject = (queryEjbHome)
                                 (PortableRemoteObject.narrow(JNDI_ref,
                    queryEjbHome.class));

        }
        catch (Exception e)
        {
            //防报错，重新查找一遍
            Context context = ejbContext.getInitialContext();
            JNDI_ref = context.lookup("queryEjbBean");
            queryEjbHomeObject = (queryEjbHome)
                                 (PortableRemoteObject.narrow(JNDI_ref,
                    queryEjbHome.class));
        }

    }

    /**
     * 重置EJB
     */
    public void tearDown() {
        // Called in the finally block of each EJB operation, so every open creates a new remote
        // object instead of reusing one.
        queryEjbHomeObject = null;
        queryEjbObject = null;
        queryEjb = null;
    }

    /**
     * 获取分页HREF代码
     * @param queryJSFunctionName 客户端函数名 function xxxx(pageno)
     * @param pageNoParamName 默认为pageno
     * @return String
     */
    public String getHtmlByPage_Tb(String queryJSFunctionName,
                              String pageNoParamName) {
        // Clears any organization code left by an earlier call, so the all-data button follows
        // only the default rules.
        orgId="";
        return getHTML(queryJSFunctionName, pageNoParamName);
    }

    public String getHtmlByPage_Tb(String queryJSFunctionName,
                              String pageNoParamName,String orgid) {
        orgId=orgid;
        return getHTML(queryJSFunctionName, pageNoParamName);
    }


    /**
     * get html by page
     * @param queryJSFunctionName 客户端函数名 function xxxx(pageno)
     * @param pageNoParamName 默认为pageno
     * @return String
     */
    public String getHtmlByPage_Tb(String queryJSFunctionName,
                              String pageNoParamName,String orgid,String tb) {
        // Also points the pager's select-all box and the page_table div id at table tb.
        jsQryOjbTb=tb;
        orgId=orgid;
        return getHTML(queryJSFunctionName, pageNoParamName);
    }

    /**
     * get html by page
     * @param queryJSFunctionName 客户端函数名 function xxxx(pageno)
     * @param pageNoParamName 默认为pageno
     * @return String
     */
    private String getHTML(String queryJSFunctionName, String pageNoParamName) {
        // With fewer than one page, only a hidden page-number input with value 1 is emitted, so
        // the form still posts a page number.
        if (getTotalPageCount() < 1) {
            return ("<input type='hidden' name='" + pageNoParamName +
                    "' value='1' >");
        }
        else {
            if (queryJSFunctionName == null ||
                queryJSFunctionName.trim().length() < 1) {
                queryJSFunctionName = "gotoPage"; //默认
            }
            if (pageNoParamName == null || pageNoParamName.trim().length() < 1) {
                pageNoParamName = "pageno";
            }
            // Client function names come from the caller's. With 'query', pre__query clamps the
            // page and _query calls query(pageNo,packSize), showing an alert when that function is
            // undefined.
            String gotoPage = "_" + queryJSFunctionName;
            StringBuffer html = new StringBuffer("\n");
            // pre_ clamps the requested page into 1 to the page count fixed when this HTML is
            // built. With 12 pages, '0' becomes 1 and '20' becomes 12 before the call goes on.
            html
                .append("<script language=\"Javascript\">\n")


                .append("function pre_").append(gotoPage).append("(pageNo,packSize){ \n")
                .append("   var teIn_getTotalPageCount=").append(getTotalPageCount()).
                append("; \n")
                .append("   try{ \n")
                .append("        var int_pageno=parseInt(pageNo,10); \n")
                .append("        if(int_pageno<1){ \n")
                .append("                    int_pageno=1; \n")
                .append("        } \n")
                .append("        if(int_pageno>teIn_getTotalPageCount){ \n")
                .append("                    int_pageno=teIn_getTotalPageCount; \n")
                .append("        } \n")
                .append("        ").append(gotoPage).append("(int_pageno+\"\",packSize); \n")
                .append("   } \n")
                .append("   catch(e){ \n")
                .append("        ").append(gotoPage).append("(1+\"\",packSize); \n")
                .append("   } \n")
                .append(" } \n")


                .append("function ").append(gotoPage).append("(pageNo,packSize){  \n")
                .append("   var curPage=1;  \n")
                .append("   try{ \n");
            html.append("        ").append(queryJSFunctionName).append("(pageNo,packSize); \n")
                .append("        return true;  \n")
                .append("      }catch(e){   \n")
                .append("          alert('尚未定义查询方法：function ").append(queryJSFunctionName).
                append("()'); \n")
                .append("          document.all[\"").append(pageNoParamName).
                append("\"].value = curPage;  \n")
                .append("      }  \n")
                .append("   }  \n")
                .append("</script>  \n")
                .append("");

            // Colspan of the pager cell: the shown field count, or 8 without fields, plus one for
            // the checkbox, one for the alert column, one per option button and one for the option
            // column. Example: 5 shown fields, checkbox, 2 buttons and option column give 9.
            int pageColspan = 0;
            if (grid_Fields != null) {
                pageColspan = getGridFields().getShowRowCount(); //大字段，行提示，checkbox,操作
            }
            else {
                pageColspan = 8;
            }
            if (drawBox) {
                pageColspan++;
            }
            if (isControlRow) {
                pageColspan++;
            }
            if (this.getRowOption()) {
                pageColspan += vtOptionButton.size();
            }
            if (this.getIsOptionShow()) {
                pageColspan++;
            }


            // Pager row and cell use the data class names with a 'p' suffix.
            html.append("<tr class=\"").append(getCtrdata()).append("p\">");
            html.append("<td class=\"").append(getCtddata()).append("p\" colspan='").append(
                    pageColspan).append("' ").
                    append(this.getIsNowRap()).
                    append(
                            ">");
            if(allDataSort){
              html.append(" <div id=\""+jsQryOjbTb+"_page_table\"> \n");
            }

            html.append("<table class=\"page_table\" border=0 cellspacing=0 cellpadding=0 align=left width='").append(
                    pageTdWidth).append("'>  \n");
            html.append("  <tr class='ctr_page'>\n");

            // The select-all checkbox calls setAllInputValueOnGrid for jsQryOjbTb. The Ext grid
            // has its own selection model, so the box is left out there.
            if (drawBox && (!this.extGrid)) {
                html.append("<td class='ctd_page' ").append(" id='cselectchboid'>&nbsp;<input type=\"checkbox\" name='").
                        append(
                                jsQryOjbName).append("_ck' id='").append(jsQryOjbName).append("_ck' onClick=\"setAllInputValueOnGrid('").
                        append(jsQryOjbTb).append("','checkbox',this.checked)\"><label for='").append(jsQryOjbName)
                        .append("_ck'>全选</label></td>");
            }

            // Also writes the client print script that builds the jsQuery object.
            if (showprint) {
                html.append(getHtmlByPrint_Td());
            }

            // Elapsed milliseconds since execStartTimeLong, measured when this HTML is built.
            if (this.getIsShowExecTime()) {
                html.append(
                        "<td class='ctd_page' align='center'>");
                html.append("执行时间: <span class='cexetimestyle'>").
                        append(String.valueOf(System.currentTimeMillis() - this.execStartTimeLong)).
                        append("</span> 毫秒");
                html.append("</td>");
            }

            html.append("<td class='ctd_page' align='right' id='ctlpageid'>");

            if (hasPreviousPage() && getIsPageFirst()) {
                html.append(
                        "<img id=\"idpagefirstimg\" src='/images/pagefirst.gif' title='到第一页' class='page_btn_css' align='absmiddle' onclick='").
                        append(gotoPage).
                        append("(1,").
                        append(getPackSize()).
                        append(")' />  ");
            }

            html.append("<span id='idnumtext'>");
      // The first label is used when getTotalSize() equals packSize outside mode -6, the second
      // otherwise.
      if ((getTotalSize()==packSize)&&(nformPos!=-6)) {
        html.append("第");
      }
      else {
        html.append("共");
      }


            // Count text shows the page count and a [start..end/total] range taken from pageBean.
            html.append(getTotalPageCount()).append("页").

                 append("       [").append(getStart()).append("..").
                 append(getEnd()).append(
                    "/").
                 append(getTotalSize()).
                 append("]</span>");

            if (hasPreviousPage()) {
                html.append(
                        "  <img id=\"idpagepreviousimg\" src='/images/pageprevious.gif' title='上一页' class='page_btn_css' align='absmiddle' onclick='javascript:").
                        append(
                                gotoPage).append("(").
                        append(getCurrentPageNo() - 1).append(",").
                        append(getPackSize()).append(
                        ")' />   \n");
            }

            // The next-page arrow normally repeats the current pack size. When counting has not
            // begun and the next page lies past the known pages, it asks for packSize plus one
            // page, for example 200 + 20 = 220.
            if (hasNextPage()) {
                html.append(
                        "  <img id='idpagenextimg' src='/images/pagenext.gif' title='下一页' class='page_btn_css' align='absmiddle' onclick='javascript:").
                        append(gotoPage).append("(").append(getCurrentPageNo() + 1).append(",");
                if (!this.isBeginCount &&
                    (getCurrentPageNo() + 1 > getTotalPageCount())) {
                    html.append(packSize + this.getPageSize()); //局部快大数据
                }
                else {
                    html.append(
                            getPackSize());
                }
                html.append(")' />   \n");
            }

            // Under 400 pages, a select lists every page. From 400 on, a text box is used and
            // Enter goes through pre_, so the typed number is clamped.
            if (getTotalPageCount() < 400) { //静态分页
                html.append("  <span id='idnumselect'>到第").
                        append(
                                "        <select class='page_se_css' name='")
                        .append(
                                pageNoParamName).append(
                                "' onChange='javascript:").
                        append(gotoPage).append("(this.value,").
                        append(getPackSize()).
                        append(
                                ")'>\n");

                String selected = "selected";
                for (int i = 1; i <= getTotalPageCount(); i++) {
                    if (i == getCurrentPageNo()) {
                        selected = "selected";
                    }
                    else {
                        selected = "";
                    }
                    html.append("      <option value='").append(i).append("' ").
                            append(
                                    selected).append(">").append(i).
                            append(
                                    "</option>  \n");
                }
                // When the current page lies beyond the known page count, as after stepping into
                // the next pack, it is added as a selected extra option so the select still shows
                // it.
                if (getCurrentPageNo() > getTotalPageCount()) { //if 第二批数据,超过最大页面
                    html.append("      <option value='").append(
                            getCurrentPageNo()).
                            append(
                                    "' selected>").append(getCurrentPageNo()).
                            append("</option>  \n");
                }
                html.append("    </select>页</span>  \n");
            }
            else { //动态生成页面所有数字超过一定量
                html.append(" <span id=\"idnumselect\">到第");
                html.append("<input name=\"").append(pageNoParamName).append("\" id=\"").append(pageNoParamName).
                        append(
                                "\" value=\"").append(getCurrentPageNo()).append(
                                "\" maxlength=\"10\" class=\"page_te_css\" ");
                html.append(
                        " onkeydown=\"javascript:{if(event.keyCode==13) pre_").
                        append(
                                gotoPage).append("(this.value,").append(
                                getPackSize()).append(");}\" />");
                html.append("页</span> \n");
            }

            // The next-pack arrow appears only when the loaded total equals packSize. It jumps to
            // the first page after the known ones and asks for packSize plus packRecordCount rows.
            if (getTotalSize() == packSize &&
                this.getIsPackageNext()) {
                html.append(
                        "  <img id='idpagenextpackageimg' src='/images/pagenextpackage.gif' title='下一批' class='page_btn_css' align='absmiddle' onclick='javascript:").
                        append(gotoPage).append("(").append(getTotalPageCount() + 1).append(",").
                        append(packSize + packRecordCount).append(
                        ")' />");
            }
            // The all-data button uses the same equality test. It also needs an organization code
            // that is not three characters long, plus showGetAllData and isPackageAll. After
            // confirm it requests the next page with 99999999 as the pack size.
            if (getTotalSize() == packSize) {
              if(orgId==null){
                orgId = "";
              }
                if (orgId.length() != 3 && //转行机构不允许该操作
                    this.showGetAllData &&
                    this.getIsPackageAll()) {
                    html.append("  <script language='javascript'> \n")
                           .append(" function getAllData(){ \n ")
                           .append(" if (confirm('").append(sAllDataConfirm).append(
                            "')) \n").append(gotoPage).append("(").
                            append(getTotalPageCount() + 1).append(",").
                            append("99999999").append("); } \n")
                            .append("</script> \n")
                            .append("  <img id='idpageallpackageimg' src='/images/pageallpackage.gif' title='所有数据并计数' class='page_btn_css' align='absmiddle' onclick='javascript:getAllData();' />");
                }
            }

            html.append("&nbsp;&nbsp;</td></table>  \n");
            if (allDataSort) {
              html.append(" </div> \n");
          }
            html.append("</td></tr>  \n");

            String ss=html.toString();
            html=null;
            return ss;
        }
    }


    /**
     * 获取查询界面标题行HTML代码
     * @return String
     */
    public String getHtmlByTitle_Tr() {
      // Uses the default table name 'tb' for element ids and client variables.
      if(!extGrid){
        return getHtmlByTitle_Tr_tch("tb");
      }else{
          return getHtmlByTitle_Tr_ext("tb");
      }
    }

    /**
     * 获取查询界面标题行HTML代码
     * @return String
     */
    public String getHtmlByTitle_Tr(String tb) {
      if(!extGrid){
        return getHtmlByTitle_Tr_tch(tb);
      }else{
          return getHtmlByTitle_Tr_ext(tb);
      }
    }

    /**
     * 获取查询界面标题行HTML代码
     * @return String
     */
    private String getHtmlByTitle_Tr_tch() {
    	// Delegates to the public dispatcher, so with extGrid set it returns the Ext markup.
    	return getHtmlByTitle_Tr("tb");
    }

    /**
     * 获取查询界面标题行HTML代码（普通表格方式）
     * @return String
     */
    private String getHtmlByTitle_Tr_tch(String tb) {

      // Tells the client sort functions whether sub-tree rows sit between data rows.
      String iftree="false";
      if (subtreePage != null) {
          iftree="true";
      }
        StringBuffer html = new StringBuffer();
        String sfieldnames="";

        // Builds the comma list tb_sfieldnames that client sort functions use to find columns.
        // With a number column and fields A and B it reads 'numfield,a,b'.
        if (sNumberField != null) {
            sfieldnames+="numfield";
        }

        for(int i=0;i<getGridFields().getCount();i++){
            if(sfieldnames.equals("")){
                sfieldnames+=this.getGridFields().getGridFieldAt(i).getName().toString().toLowerCase();      
            }else{
                sfieldnames+=","+this.getGridFields().getGridFieldAt(i).getName().toString().toLowerCase();      
            }
        }

        // Popup menu placed by mySortMenuOpen. Its links sort the current page with local_sortArt
        // or the whole result with jsQry_<tb>.js_glSort, descending or ascending.
        if(allDataSort){
                     html.append(
                "<div  id=\"div_sortmenu\" fieldName=\"\"   style=\"position:absolute;z-index:1000;display:none;width:68px; height:auto; margin:6px 4px 0px 0px; border:1px solid #FFCC00; background-color:#F5F5F5; color:#EEE8DD; padding:6px 0px 0px 0px; cursor:hand; overflow-y:hidden; \"   >"
            )

.append("<a id=\"menu_sortDesc\" href=\"javascript:mySortType(menu_sortDesc);local_sortArt(document.all.div_sortmenu.fieldName,").append(tb).append("_sfieldnames,").append(tb).append("_sortrowcount,'s',false,'").append(tb).append("',true);\">页内降序</a>")
.append("<br> ")
.append("<a id=\"menu_sortAsc\" href=\"javascript:mySortType(menu_sortAsc);local_sortArt(document.all.div_sortmenu.fieldName,").append(tb).append("_sfieldnames,").append(tb).append("_sortrowcount,'s',false,'").append(tb).append("',false);\">页内升序</a>")
.append("<br>")
.append("<a id=\"menu_glSortDesc\" href=\"javascript:mySortType(menu_glSortDesc);jsQry_").append(tb).append(".js_glSort(document.all.div_sortmenu.fieldName,").append(tb).append("_sfieldnames,true)\">全局降序</a>")
.append("<br> ")
.append("<a id=\"menu_glSortAsc\" href=\"javascript:mySortType(menu_glSortAsc);jsQry_").append(tb).append(".js_glSort(document.all.div_sortmenu.fieldName,").append(tb).append("_sfieldnames,false)\">全局升序</a>")
.append("<br>")
.append("<a href=\"javascript:mySortMenuClose();\">&nbsp;&nbsp;&nbsp;&nbsp;关闭</a>")
.append("<br>")
        

.append("</div>")
        ;

        }

        // tb_sortrowcount starts at 0 here; the plain data renderer later sets it to the row
        // count.
        html.append("<script language=\"javascript\">");
        html.append(" var ").append(tb).append("_sfieldnames=\"").append(sfieldnames).append("\";var ").append(tb).append("_sortrowcount=0;\n");        
        html.append("</script>");
      //处理列选择
      if (getIsSelectColumn()) {
        // Column chooser: a toggle row and a hidden panel with one checkbox per field not marked
        // NODISPLAY, so INITNODISPLAY fields can be switched on. beginLoadColumnSet then restores
        // the saved choice.
        html.append("<tr id=\'").append(tb).append("_ssorzk_tag\' class=\'ctr_data\' bgcolor=\'#ffffff\'>");
        html.append("<td colspan=\'100\' class=\"ctd_data\">");
        html.append("<img id=\'").append(tb).append("_szImgs\' src=\'/images/licon/zklicon.gif\' onclick=\"sz_showhd('").append(tb).append("');\" style=\'cursor:hand\' align=\'absmiddle\'>&nbsp;<img src=\'/images/licon/imgmenu75.gif\' align=\'absmiddle\'>&nbsp;<span onclick=\"sz_showhd('").append(tb).append("');\" style=\'cursor:hand\'>选择显示列</span>");
        html.append("</td>");
        html.append("</tr>");
        html.append("<tr id=\'").append(tb).append("_ssorzk_content\' class=\'ctr_data\' bgcolor=\'#ffffff\' style=\'display:none\'>");
        html.append("<td colspan=\'100\' class=\"ctd_data\" style=\'padding:0px;padding-bottom:5;\'>");
        html.append("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#EEEEEE\"><tr>");
        html.append("<td colspan=\"2\" id=\'").append(tb).append("_ssorzd_checkbox\'>");
        String tempColumnStr = "";
        for (int i = 0; i < getGridFields().getCount(); i++) {
          gridField teGf = this.getGridFields().getGridFieldAt(i);
          if (teGf.getGridInputType() != GridInputType.NODISPLAY) {
            if (tempColumnStr == "") {
              tempColumnStr = teGf.getName().toString().toLowerCase();
            }
            else {
              tempColumnStr += "," + teGf.getName().toString().toLowerCase();
            }
            html.append("<label for=\'").append(teGf.getName().toString().toLowerCase()).append("_tcheck\'>").append(teGf.getCaption()).append("</label>");
            html.append("<input type=\'checkbox\' id=\'").append(teGf.getName().toString().toLowerCase()).append("_tcheck\' value=\'").append(teGf.getName().toString().toLowerCase()).append("\'>&nbsp;&nbsp;&nbsp;&nbsp;");
          }
        }
        html.append("</td></tr>");
        html.append("<tr><td width=\"32%\" nowrap=\"nowrap\" scope=\"col\">");
        html.append("<label for=\"").append(tb).append("_se_showcolume\">保存为默认显示列</label><input type=\"checkbox\" name=\"").append(tb).append("_se_showcolume\" id=\"").append(tb).append("_se_showcolume\" value=\"1\" /></td>");
        html.append("<td width=\"68%\" nowrap=\"nowrap\" height=\'30\'>");
        html.append("&nbsp;&nbsp;<input type=\"button\" name=\"buttonSQ\" class=\"button\" onclick=\"sureSelectColumn(\'").append(tb).append("\');\" value=\"确 定\" />");
        html.append("&nbsp;&nbsp;<input type=\"button\" name=\"buttonSC\" class=\"button\" onclick=\"clearSelectColumn(\'").append(tb).append("\');\" value=\"清 空\" />");
        html.append("</td></tr>");
        html.append("</table>");
        html.append("</td>");
        html.append("</tr>");
        html.append("<script language=\'javascript\'> \n");
        html.append(" var ").append(tb).append("_gltempColumnStr=\"").append(tempColumnStr).append("\"; \n");
        html.append(" beginLoadColumnSet(\'").append(tb).append("\'); \n");
        html.append(" </script>");
      }
      // Percent width shared by data columns: 100 minus one for each fixed leading column, then
      // integer-divided by the column count. Example: checkbox and number column leave 98, and 7
      // columns give '14' percent.
      int t_width_s=100;
      html.append("<tr class=\'").append(getCtrtitle()).append("\'> \n");

      // Counts emitted columns. When the count reaches optioncolsint with the option column on,
      // its header is written just before that column. Example: with checkbox and number column
      // and optioncolsint 2, it lands between them. Data and padding rows count the same way, so
      // cells stay aligned.
      int opration_col_int=0;//用于操作列
      if(this.isControlRow){
        opration_col_int++;
            if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                html.append("<td class='ctitle_rowoption' id='toprationcolid' ");
                if (this.getColwidthb()) {

                    html.append("width='5%' ");
                }
                html.append(this.getIsNowRap()).append(">").append(this.
                        getTitleOptionShow()).
                        append("</td>");

            }



            t_width_s--;

            html.append("<td width=\"1%\" id=\'\' class=\"ctr_alert_head\" ><img src=\"/css/spaceapahe.gif\" width=\"16\" class=\"alertimghead\" id=\"alertimgheadid\"></td>");



        }


        if (drawBox) {
            opration_col_int++;
            if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                html.append("<td class='ctitle_rowoption' id='toprationcolid' ");
                if (this.getColwidthb()) {

                    html.append("width='5%' ");
                }
                html.append(this.getIsNowRap()).append(">").append(this.
                        getTitleOptionShow()).
                        append("</td>");

            }

            t_width_s--;
            html.append("<td width=\"36\" class='").append(getCtdtitle()).append(
                    "' ").
                    append(this.getIsNowRap()).
                    append(">选择</td>");
        }
        if (sNumberField != null) {
            opration_col_int++;
            if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                html.append("<td class='ctitle_rowoption' id='toprationcolid' ");
                if (this.getColwidthb()) {

                    html.append("width='5%' ");
                }
                html.append(this.getIsNowRap()).append(">").append(this.
                        getTitleOptionShow()).
                        append("</td>");

            }

            t_width_s--;
            html.append("<td width='20' class='").append(getCtdtitle()).append("'");
            if (ifOrder) {
              html.append(" style=\"cursor:hand\" ");
              html.append(" onClick=\"javascript:sortArt('numfield',").append(tb).append("_sfieldnames,").append(tb).append("_sortrowcount,'n',");
                html.append(iftree).append(",'").append(tb).append("');\"");       
            }

            html.append(">").append(sNumberField);

            if (ifOrder) {
                html.append(" <span id=\"").append(tb).append("_f_order_numfield\"></span>");
            }
            html.append("</td>");
        }

        String svalue = "";

        // Same column count as the pager colspan, except that checkbox, alert and number columns
        // are left out, since they were already subtracted from t_width_s.
        int pageColspan = this.getGridFields().getShowRowCount();
        if (this.getRowOption()) {
            pageColspan += vtOptionButton.size();
        }
        if (this.getIsOptionShow()) {
            pageColspan++;
        }
        String s_width_str="";
        if(pageColspan>0){
            // A zero count leaves the width string empty.
            t_width_s/=pageColspan;
            s_width_str=String.valueOf(t_width_s);
        }
        
        // Visible fields get clickable headers. NODISPLAY and INITNODISPLAY fields get a hidden
        // header so column indexes match the data rows, and hidden headers do not advance the
        // option column count.
        for (int i = 0; i < getGridFields().getCount(); i++) {
        	 if (this.getGridFields().getGridFieldAt(i).getGridInputType() != GridInputType.NODISPLAY &&
                  this.getGridFields().getGridFieldAt(i).getGridInputType() != GridInputType.INITNODISPLAY
                 ) {
                opration_col_int++;
                if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                    html.append("<td class='ctitle_rowoption' id='toprationcolid' ");
                    if (this.getColwidthb()&&(!this.getIsSelectColumn())) {
                        html.append("width='").append(s_width_str).append("%' ");
                    }
                    html.append(this.getIsNowRap()).append(">").append(this.getTitleOptionShow()).append("</td>");
                }
        html.append("<td class='").append(getCtdtitle()).append("' id=\'").append(tb).append("_td0_").append(this.getGridFields().getGridFieldAt(i).getName().toString().toLowerCase()).append("\' ").append(this.getIsNowRap());

      if (this.getColwidthb()&&(!this.getIsSelectColumn())) {
        html.append(" width='").append(s_width_str).append("%'");
      }
      svalue = this.getGridFields().getGridFieldAt(i).getCaption();
      // With isBlankSpace, an empty or null caption becomes a non-breaking space so the cell keeps
      // its border.
      if (this.isBlankSpace && (svalue == null || svalue.equals("") )) {
        svalue =
            "&nbsp;";
      }
      // The tooltip gets the full caption without any link markup, and the shown caption is then
      // shortened.
      if (nTitleLength > -1) {
          html.append(" title=\"").append(getHrefText(svalue)).append("\" ");
          svalue = getCutText(svalue);
      }
      // With allDataSort the header opens the sort menu. Otherwise it calls sortArt directly,
      // passing 'n' for INTEGER, FLOAT, NUMERIC and BIGINT columns and 's' for all others.
      if (ifOrder) {
        if(allDataSort){ //如果开启了全局大数据源排序
          html.append(" style=\"cursor:hand\"  onClick=\"javascript:mySortMenuOpen('").append(this.getGridFields().getGridFieldAt(i).getName().toString().toLowerCase()).append("');\" ");
        }else{
          html.append(" style=\"cursor:hand\" onClick=\"javascript:sortArt('").
          append(this.getGridFields().getGridFieldAt(i).getName().toString().
                 toLowerCase());
          int nsqltype = this.getGridFields().getGridFieldAt(i).getSqlType();
          if (nsqltype == Types.INTEGER || nsqltype == Types.FLOAT ||
              nsqltype == Types.NUMERIC || nsqltype == Types.BIGINT
            ) {
            html.append("',").append(tb).append("_sfieldnames,").append(tb).append("_sortrowcount,'n',");
          } else {
            html.append("',").append(tb).append("_sfieldnames,").append(tb).append("_sortrowcount,'s',");
          }
          html.append(iftree).append(",'").append(tb).append("');\"");        

      }
      }
      html.append(">").append(svalue);

      if (ifOrder) {
        html.append(" <span id=\"").append(tb).append("_f_order_").append(this.getGridFields().getGridFieldAt(i).getName().toString().toLowerCase()).append("\"></span>");
      }
      html.append("</td>\n");

    }
    else {
      // The hidden header mirrors the visible branch and keeps the same id tb_td0_<field>, so the
      // client can reveal it.
      html.append("<td class='").append(getCtdtitle()).append("' id=\'").append(tb).append("_td0_").append(this.getGridFields().getGridFieldAt(i).getName().toString().toLowerCase()).append("\' ").append(this.getIsNowRap());
      html.append(" style='display: none'");
      svalue = this.getGridFields().getGridFieldAt(i).getCaption();
      if (this.isBlankSpace && (svalue == null || svalue.equals("") )) {
        svalue = "&nbsp;";
      }
      if (nTitleLength > -1) {
          html.append(" title=\"").append(getHrefText(svalue)).append("\" ");
          svalue = getCutText(svalue);
      }
      if (ifOrder) {
        html.append(" style=\"cursor:hand\" ");
        if(allDataSort){
          html.append(" onClick=\"javascript:mySortMenuOpen('").append(this.getGridFields().getGridFieldAt(i).getName().toString().toLowerCase()).append("');\" ");
        }else{
          html.append(" onClick=\"javascript:sortArt('").
          append(this.getGridFields().getGridFieldAt(i).getName().toString().
                 toLowerCase());
          int nsqltype = this.getGridFields().getGridFieldAt(i).getSqlType();
          if (nsqltype == Types.INTEGER || nsqltype == Types.FLOAT ||
              nsqltype == Types.NUMERIC || nsqltype == Types.BIGINT
            ) {
            html.append("',").append(tb).append("_sfieldnames,").append(tb).append("_sortrowcount,'n',");            
          } else {
            html.append("',").append(tb).append("_sfieldnames,").append(tb).append("_sortrowcount,'s',");              
          }
          html.append(iftree).append(",'").append(tb).append("');\"");      
        }
      }

      html.append(">").append(svalue);
      if (ifOrder) {
        html.append(" <span id=\"").append(tb).append("_f_order_").append(this.getGridFields().getGridFieldAt(i).getName().toString().toLowerCase()).append("\"></span>");
      }
      html.append("</td>\n");
    }
  }

      //增加循环操作列标题
      if (this.getRowOption()) {
           // One header per option button, with ids toptionid0, toptionid1 and so on; each one
           // also counts toward the option column position.
           for (int i = 0; i < vtOptionButton.size(); i++) {
                opration_col_int++;
                if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                    html.append("<td class='ctitle_rowoption' id='toprationcolid' ");
                    if (this.getColwidthb()&&(!this.getIsSelectColumn())) {
                        html.append("width='").append(s_width_str).append("%' ");
                    }
                    html.append(this.getIsNowRap()).append(">").append(this.getTitleOptionShow()).append("</td>");
                }

                RowOptionItem pm = (RowOptionItem) vtOptionButton.get(i);

                html.append("<td class='ctitle_rowoption' id='toptionid").append(i).append("' ");

                if (this.getColwidthb()&&(!this.getIsSelectColumn())) {
                    html.append("width='").append(s_width_str).append("%' ");
                }
                html.append(this.getIsNowRap()).append(">").append(pm.getSTitle()).append("</td>");
            }
        }
        //增加操作列标题
        opration_col_int++;
        // After all columns, the option header is written when optioncolsint is 0 or equals the
        // final count, which places it last.
        if ((this.getOptioncolsint()==0||opration_col_int==this.getOptioncolsint()) && this.getIsOptionShow()) {
            html.append("<td class='ctitle_rowoption' id='toprationcolid' ");
            if (this.getColwidthb()&&(!this.getIsSelectColumn())) {
                html.append("width='").append(s_width_str).append("%' ");
            }

            html.append(this.getIsNowRap()).append(">").append(this.
                    getTitleOptionShow()).
                    append("</td>");
        }
        html.append("</tr>\n");
        String ss=html.toString();
        html=null;
        return ss;
    }    

    /**
     * 获取查询界面标题行HTML代码（Ext表格方式）
     * @return String
     */
    private String getHtmlByTitle_Tr_ext() {   	
    	return getHtmlByTitle_Tr_ext("tb");
    }

    /**
     * 获取查询界面标题行HTML代码（Ext表格方式）
     * @return String
     */
    private String getHtmlByTitle_Tr_ext(String tb) {
      // Emits a placeholder cell and a script that builds the Ext store, column model and grid
      // panel for table tb inside Ext.onReady. The row data come later from loadData_<tb>, which
      // getHtmlByData_Tr_ext writes.
      StringBuffer html = new StringBuffer();
      
      html.append("<tr>");
      html.append("<td id=\"grid-").append(tb).append("\">\n");
      html.append("</td></tr>\n");
      html.append("<script language=\"javascript\"> \n");
      html.append(" var grid_").append(tb).append(";\n");
      html.append(" var store_").append(tb).append(";\n");
      html.append(" var rightClickMenu_").append(tb).append(";  //右键菜单\n");
      // Cookie key made of the table name and the page path without its extension, so saved widths
      // are kept per page and table.
      html.append(" var dbgridKey_").append(tb).append("='").append(tb).append("'+escape(location.pathname.substring(1,location.pathname.lastIndexOf('.'))); \n");//
      html.append(" Ext.onReady(function(){ \n");
      //记住列
      html.append(" Ext.state.Manager.setProvider(new Ext.state.CookieProvider());\n");
      html.append(" var myclientWidth = document.body.clientWidth*").append(extGridWidth).append("; \n ");

    int t_width_s=100;



        String svalue = "";

        int pageColspan = this.getGridFields().getShowRowCount();
        if (this.getRowOption()) {
            pageColspan += vtOptionButton.size();
        }
        if (this.getIsOptionShow()) {
            pageColspan++;
        }
        String s_width_str="";
        if(pageColspan>0){
            t_width_s/=pageColspan;
            s_width_str=String.valueOf(t_width_s);
        }
        
	    html.append("  store_").append(tb).append(" = new Ext.data.SimpleStore({ \n")
        .append(" fields: [ \n ");        
        // Store fields list every grid field in the order added, hidden ones included, plus
        // 'myoperation' when the option column is on. This order must match the row arrays written
        // by getHtmlByData_Tr_ext. DATE and TIMESTAMP map to Ext date fields with matching
        // formats.
        for (int i = 0; i < getGridFields().getCount(); i++) {
	        html.append("{name:'").append(getGridFields().getGridFieldAt(i).getName().toString().toLowerCase()).append("',type:");
	        String sType = "'string'";
	        if (getGridFields().getGridFieldAt(i).getSqlType() == Types.DATE) {
	          sType = "'date', dateFormat: 'Y-m-d'";
	        }
	        else if (this.getGridFields().getGridFieldAt(i).getSqlType() ==
	                 Types.TIMESTAMP) {
	          sType = "'date',dateFormat: 'Y-m-d H:i:s'";
	        }
	        html.append(sType).append("}");
	        if (i == getGridFields().getCount() - 1)
		          html.append("\n");
		        else
		          html.append(",\n");	                 
        }
        //添加操作列
        if(this.getIsOptionShow()) {
        	html.append(",{name:'myoperation',type:'string'} \n ");
        }         
        html.append(" ] \n").append(" }); \n");
        if(this.drawBox) {
        	html.append(" var sm = new Ext.grid.CheckboxSelectionModel(); \n");
        }
        //--------------- 计算宽度 ------------------------------//
        int nshow = 0;
        // Columns not marked NODISPLAY share the computed width equally through the script
        // variable nw.
        for(int i=0;i<getGridFields().getCount();i++) {
          if(this.getGridFields().getGridFieldAt(i).getGridInputType() != GridInputType.NODISPLAY) 
        	    ++nshow;
        }
        html.append(" var nw=myclientWidth/").append(nshow).append(";  \n ");
        
	    html.append(" var cm = new Ext.grid.ColumnModel([\n");
	    // The optional row-number column and checkbox selection column come before the data
	    // columns.
	    if(sNumberField!=null) //行号
		    html.append(" new Ext.grid.RowNumberer(),//自动行号 \n");
	    if(this.drawBox) 
		    html.append("  sm, \n");
	    for (int i = 0; i < getGridFields().getCount(); i++) {
			if(this.getGridFields().getGridFieldAt(i).getGridInputType() != GridInputType.NODISPLAY) {
				html.append("{header:\"").append(this.getGridFields().getGridFieldAt(i).getCaption()).append("\",width:");
				// Captions containing that text get a fixed width of 120 pixels instead of nw.
				if(this.getGridFields().getGridFieldAt(i).getCaption().indexOf("身份")>-1) {
					html.append(120);
		        }else {
		        	html.append("nw");
		        }
				html.append(",sortable: true").append(",");
				      
			    //隐藏列
			    if(this.getGridFields().getGridFieldAt(i).getGridInputType()==GridInputType.INITNODISPLAY) {
			        // INITNODISPLAY columns start hidden but stay in the model, so the user can
			        // show them.
			        html.append("hidden:true,");
			    }
			    String sType="";
			    if(getGridFields().getGridFieldAt(i).getSqlType()==java.sql.Types.DATE) {
			        sType="renderer: Ext.util.Format.dateRenderer('Y-m-d'),";
			    }
			    else if(getGridFields().getGridFieldAt(i).getSqlType()==java.sql.Types.TIMESTAMP) {
			        sType="renderer: Ext.util.Format.dateRenderer('Y-m-d H:i:s'),";
			    }
   
			    html.append(sType).append("dataIndex:'").append(getGridFields().getGridFieldAt(i).getName().toString().toLowerCase()).append("'").append("}"); //字段名称
			    html.append(",\n");
			}
		}
	    // Removes the ',\n' left after the last visible column entry before the option column or
	    // the closing bracket is added.
	    html = new StringBuffer(html.toString().substring(0,html.toString().length()-2));
	    
    if(this.getIsOptionShow()) {
        	html.append(",{header:\"").append("操作列").append("\",width:").append(60).append(",sortable:false,").append("dataIndex:'myoperation'}\n"); //字段名称
	    }else{
	        	html.append("\n");
	    }

						   
	    html.append("]);\n"); 	
	    //-------------------- 取得数据 --------------------
		html.append(" grid_").append(tb).append(" = new Ext.grid.GridPanel({ \n")
		.append(" store: store_").append(tb).append(",\n");
		if(this.drawBox) {
			html.append("sm: sm, \n");		
		}
		// Height allows 27 pixels per page row plus 50; page size 20 gives 590.
		html.append("cm:cm ,\n")
		.append(" stripeRows: true,\n")
		.append(" height:27*").append(this.getPageSize()).append("+50,\n")
		.append(" width:myclientWidth,\n")
		.append(" title:\"").append(this.printTitle);
		// The option header joins the grid title only when it contains a link, escaped for a
		// double-quoted string.
		if(this.getIsOptionShow()&&titleOptionShow.indexOf("<a")>-1){
			html.append("&nbsp;&nbsp;&nbsp;&nbsp;").append(this.formatJSData(titleOptionShow));
					
		}
		html.append("\" \n });\n");
		
		//调整grid列宽后记住列宽
		html.append("grid_").append(tb).append(".addListener('columnresize',function(columnIndex,newWidth){ \n")
		.append("var widthStr=''; \n")
		.append("for(var i=0;i<cm.getColumnCount();i++) \n")
		.append(" widthStr=widthStr+cm.getColumnWidth(i)+','; \n")
		.append(" SetCookie(dbgridKey_").append(tb).append(",widthStr); \n ")
		.append("});  \n");
		
		//拖动grid列后记住列的顺序
		html.append("grid_").append(tb).append(".addListener('columnmove',function(columnIndex,newWidth){ \n")
		.append("var widthStr=''; \n ")
		.append("for(var i=0;i<cm.getColumnCount();i++) \n ")
		.append(" widthStr=widthStr+cm.getColumnWidth(i)+','; \n ")
		.append(" SetCookie(dbgridKey_").append(tb).append(",widthStr); \n  ")
		.append("}); \n ");
		// When the grid is not padded, it calls reSetHeight_<tb>, which the data renderer defines,
		// to shrink the grid to the loaded rows. The try block ignores the call if that function
		// is absent.
		if(!this.isInsertNvl){
			html.append("try {\n")
			.append("reSetHeight_").append(tb).append("();\n").append("}\n")
			.append("catch(e) {}\n");
		}
		// Renders the grid and loads the rows. Column widths are then restored from the cookie, or
		// the current widths are applied again when there is no cookie.
		html.append("  grid_").append(tb).append(".render('grid-").append(tb).append("') ;\n")
		.append("try {\n")
			.append("loadData_").append(tb).append("();\n").append("}\n")
			.append("catch(e) {}\n")
		.append(" var tempStr=GetCookie(dbgridKey_").append(tb).append("); \n")
		.append(" if(tempStr!=null) \n")		   
		.append(" { \n ")	
		.append(" var widthArray=tempStr.split(','); \n  ")
		.append(" for(var n=0;n<widthArray.length;n++) \n ")
		.append(" {  \n ")
		.append(" try  \n")
		.append(" { \n")
		.append("   cm.setColumnWidth(n,parseFloat(widthArray[n])); \n")
		.append(" } \n ")
		.append(" catch(e){} \n")
		.append("  }    \n  ")
		.append(" } \n ")
		.append(" else \n")
		.append(" { \n ")	
		.append("  for(var n=0;n<cm.getColumnCount();n++) \n")
		.append("  { \n ")
		.append("   cm.setColumnWidth(n,cm.getColumnWidth(n));\n ")
		.append("  } \n").append(" }  \n  ");
				
		// Right-click shows the option menu when the option column is on, otherwise a copy menu
		// with or without sort entries.
		html.append(" grid_").append(tb).append(".addListener('rowcontextmenu', rightClickMenuFn_").append(tb).append(");//右键菜单代码关键部分 \n")
		.append("}); //end Ext.onReady \n")
		.append(" function rightClickMenuFn_").append(tb).append("(grid,rowindex,e){\n")
		.append("     e.preventDefault();\n");
		if(getIsOptionShow()) {
			html.append("     autoGMenu(); //弹出菜单 \n");
		}else{
      if(allDataSort){
        html.append("     showCopyAndSortMenu('").append(tb).append("'); //弹出菜单 \n");
      }else{
        html.append("     showCopyMenu('").append(tb).append("'); //弹出菜单 \n");
      }
		
		}   
		html.append(" }\n");
		// Copies the last clicked cell's text, kept in text_currval_<tb>, through the browser
		// clipboard object.
		html.append(" function rMenuCopyFn_").append(tb).append("(){    \n")         
		.append("     window.clipboardData.setData(\"Text\", document.all.text_currval_").append(tb).append(".value);\n")
		.append("  }\n"); 
    // Context-menu sort entries sort the whole result by the last clicked column, held in
    // currval_field_<tb>.
    if(allDataSort){
        html.append(" function rMenuDescSort_").append(tb).append("(){    \n")         
        .append(" jsQry_").append(tb).append(".js_glSortExt(document.all.currval_field_").append(tb).append(".value,\"\",true); \n ")
        .append("  }\n"); 
        html.append(" function rMenuAscSort_").append(tb).append("(){    \n")         
        .append(" jsQry_").append(tb).append(".js_glSortExt(document.all.currval_field_").append(tb).append(".value,\"\",false); \n ")
        .append("  }\n"); 
    }
        
		html.append("</script> ");	
        String ss=html.toString();
        html=null;
        return ss;
    }
    
    /**************************************************************************
     * @return String
     * get title data page html start
     */
    public String getHtmlTitleDataPage_Tb(String tb,String shooseColor, String queryJSFunctionName,
            String pageNoParamName) {
    	// Title, data and pager are built in that order inside one table. The data renderer uses
    	// up the row set cursor, so a second call on the same result without rewinding prs yields
    	// no data rows.
    	StringBuffer Html=new StringBuffer("");
    	
        Html.append("<table width='100%' cellspacing=1 cellpadding=5 class='tab_simple'>")
             .append("<tr><td>")
             .append(getHtmlByTitle_Tr(tb))
             .append(getHtmlByData_Tr(tb,shooseColor))
             .append(getHTML(queryJSFunctionName, pageNoParamName))
             .append("</table>");
        
        String ss=Html.toString();
        Html = null;
        return ss;
    }

    public String getHtmlTitleDataPage_Tb(String tb,String shooseColor,String queryJSFunctionName, String pageNoParamName,String orgid) {
      // Stores the organization code used by the pager's all-data rule.
      orgId=orgid;
      return getHtmlTitleDataPage_Tb(tb,shooseColor,queryJSFunctionName, pageNoParamName);
    }

    /**
     * addInfo : 动态生成展示数据形成列的HTML代码
     * @return String
     */
    public String getHtmlByData_Tr(String tb,String shooseColor) {
      if(!extGrid){
        return getHtmlByData_Tr_tch(tb,shooseColor);
      }else{
        return getHtmlByData_Tr_ext(tb,shooseColor);
      }
    }

    /**
     * addInfo : 动态生成展示数据形成列的HTML代码
     * @return String
     */
    private String getHtmlByData_Tr_tch(String tb,String shooseColor) {
      // Writes the plain table body starting from the row set's current cursor position; nothing
      // rewinds it first. A hidden input currval_<tb> holds the selected row for client scripts.
      StringBuffer html = new StringBuffer();
      html.append("<input type='hidden' id='currval_").append(tb).append("'>\n");
      int tri = 0;

      boolean hasData = false;

      try {
        int n = this.getGridFields().getCount();
        gridField gField = null;
        int showRowInted = 0;
        // With the option column on, a hidden template row numbered 10000 is written first. It has
        // the same column layout as real rows, with '$line_ha' replaced by 0.
        if (this.getIsOptionShow()) {
          html.append("<tr id='").append(tb).append("_tr10000' class='").append(getCtrdata()).append("' bgcolor='#ffffff' style='cursor:hand;display:none;' ");
          if (this.sDoubleEvent.equals("") ) {
            html.append(" onclick=\"javascript:chooserow('").append(tb).append("',10000,'").append(shooseColor).append("');");
            html.append("\"");
          }
          else {
            html.append(" onclick=\"javascript:chooserow('").append(tb).append("',10000 ,\'").append(shooseColor).append("');");            html.append("\" ");
          }
          html.append("> \n");

          //增加操作列提示
          int opration_col_int=0;//用于操作列
          if(this.isControlRow){
            opration_col_int++;
                if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                    html.append("<td class='ctd_rowoption' id='").append(tb).append("_td10000_optionend' ").append(this.getIsNowRap()).append(">").
                            append(this.getDataOptionShow().replaceAll(
                            "\\$line_ha", String.valueOf(tri))).append(
                            "</td>");
                }
            html.append("<td class=\"ctd_alert_data\" id='").append(tb).append("_alert10000'>&nbsp;</td>");
        }
        if (drawBox) { //该列仅改变颜色
          opration_col_int++;
          if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                    html.append("<td class='ctd_rowoption' id='").append(tb).append("_td10000_optionend' ").append(this.getIsNowRap()).append(">").
                            append(this.getDataOptionShow().replaceAll(
                            "\\$line_ha", String.valueOf(tri))).append(
                            "</td>");
                }
              html.append("<td class='").append(getCtddata()).append("' >&nbsp;</td>\n");

          }
          if (this.sNumberField != null) {
            opration_col_int++;
                if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                    html.append("<td class='ctd_rowoption' id='").append(tb).append("_td10000_optionend' ").append(this.getIsNowRap()).append(">").
                            append(this.getDataOptionShow().replaceAll(
                            "\\$line_ha", String.valueOf(tri))).append(
                            "</td>");
                }
              html.append("<td id='").append(tb).append("_td10000_numfield' class='").append(getCtrdata()).append("'>0</td>");
          }
          for (int i = 0; i < n; i++) {
            gField = this.getGridFields().getGridFieldAt(i);
            if (
                this.getGridFields().getGridFieldAt(i).getGridInputType() != GridInputType.NODISPLAY &&
                this.getGridFields().getGridFieldAt(i).getGridInputType() != GridInputType.INITNODISPLAY
                )
            {
              opration_col_int++;
                if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                    html.append("<td class='ctd_rowoption' id='").append(tb).append("_td10000_optionend' ").append(this.getIsNowRap()).append(">").
                            append(this.getDataOptionShow().replaceAll(
                            "\\$line_ha", String.valueOf(tri))).append(
                            "</td>");
                }
              html.append("<td ").append(this.getIsNowRap()).append(" class='").append(getCtddata()).append("' id='").append(tb).append("_td").append("10000").append("_").append(gField.getName().toString().toLowerCase()).append("'");

          html.append(" >");
          html.append("</td>\n");
        }
         else {
                html.append("<td ").append(this.getIsNowRap()).append(" class='").append(getCtddata()).append("' id='").append(tb).append("_td").append("10000").append("_").append(gField.getName().toString().toLowerCase()).append("'");
                html.append(" style='display: none' ");
                html.append(" >");
                html.append("</td>\n");
        }
      }
      if (this.getRowOption()) {
        int nsize = vtOptionButton.size();
        for (int i = 0; i < nsize; i++) {
          opration_col_int++;
                if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                    html.append("<td class='ctd_rowoption' id='").append(tb).append("_td10000_optionend' ").append(this.getIsNowRap()).append(">").
                            append(this.getDataOptionShow().replaceAll(
                            "\\$line_ha", String.valueOf(tri))).append(
                            "</td>");
                }
                RowOptionItem pm = (RowOptionItem) vtOptionButton.get(i);
                // getSSHow() must be an unclosed tag such as the start of an input, since this
                // code appends the onclick attribute and the closing ' />'. The click selects the
                // row and calls the function named by the option text plus 'Detail'.
                html.append("<td class='ctd_rowoption' ").append(this.getIsNowRap()).append(">").append(pm.getSSHow()).append(" onclick=\"javascript:chooserow('").append(tb).append("',10000 ,\'").append(shooseColor).append("');").append(pm.getSOption()).append("Detail('tb');\" /></td>");
              }
            }

            //增加操作列提示
            opration_col_int++;
                if ((this.getOptioncolsint()==0
                      || opration_col_int == this.getOptioncolsint()) &&
                    this.getIsOptionShow()) {
                    html.append("<td class='ctd_rowoption' id='").append(tb).append("_td10000_optionend' ").append(this.getIsNowRap()).append(">").
                            append(this.getDataOptionShow().replaceAll(
                            "\\$line_ha", String.valueOf(tri))).append(
                            "</td>");
                }
              html.append("</tr>\n");



            }

            if (this.getRowSet() != null) {
              // Rows are numbered from 1 in tri. The ids tb_tr<n>, tb_td<n>_<field> and
              // tb_alert<n> let client scripts reach each row and cell.
              while (this.getRowSet().next()) {
                int opration_col_int=0;//用于操作列
                hasData = true;
                tri++;
                showRowInted++;
              html.append("<tr id='").append(tb).append("_tr").append(tri).append("' ");
              // With row colouring, odd rows take actd_data_list and even rows bctd_data_list;
              // otherwise every row uses the data row class.
              if (this.getIsrowColor()) {
                if (tri % 2 == 1) {
                  html.append("class=\"actd_data_list\" ");
                }
                else {
                  html.append("class=\"bctd_data_list\" ");
                }
              }
              else {
                html.append("class='").append(getCtrdata()).append("' ");
              }
              html.append("bgcolor='#ffffff' style='cursor:hand' ");                              
              // A single click always selects the row. A non-empty double-click event adds an
              // onDblclick handler that passes that event to chooserowDouble.
              if (this.sDoubleEvent.equals("") ) {
                html.append(" onclick=\"javascript:chooserow('").append(tb).append("',").append(tri).append(" ,\'").append(shooseColor).append("');");
                // With a sub-tree page, the click also opens that page in the row's hidden iframe.
                if (subtreePage!=null) {
                    html.append("opensubtree('").append(tri).append("','").
                            append(subtreePage).
                            append("','").append(subtreeValue).append("','").append(tb).append("');");
                }


                html.append("\"");
              }
              else {
                html.append(" onclick=\"javascript:chooserow('").append(tb).append("',").append(tri).append(" ,\'").append(shooseColor).append("');"); //总是单选显示不同颜色
                if (subtreePage!=null) {
                    html.append("opensubtree('").append(tri).append("','").
                            append(subtreePage).
                            append("','").append(subtreeValue).append("','").append(tb).append("');");
                }


                html.append("\" ");
                html.append(
                        " onDblclick=javascript:chooserowDouble(\"").append(tb).append("\",").append(tri).append(",\"").append(shooseColor).append(
                        "\",\"").
                        append(
                                this.sDoubleEvent).append("\") ");
              }
              if(isPopMenu){
                  html.append(" oncontextmenu=\"javascript:chooserow('").append(tb).append("',").append(tri).append(" ,\'").append(shooseColor).append("');autoGMenu('").append(tb).append("');return false;\" ");                              
              }
              html.append("> \n");

              //增加操作列提示
              
              
              
              if(this.isControlRow){
            	opration_col_int++;
                if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                  html.append("<td class='ctd_rowoption' id='").append(tb).append("_td").append(tri).append("_optionend' ").append(this.getIsNowRap()).append(">").
                    append(this.getDataOptionShow().replaceAll(
                    "\\$line_ha", String.valueOf(tri))).append(
                    "</td>");
                }
              html.append("<td class=\"ctd_alert_data\" id='").append(tb).append("_alert").append(tri).append("'>&nbsp;</td>");
              }
// 画checkbox
              if (drawBox) {
              	opration_col_int++;
                if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                  html.append("<td class='ctd_rowoption' id='").append(tb).append("_td").append(tri).append("_optionend' ").append(this.getIsNowRap()).append(">").
                    append(this.getDataOptionShow().replaceAll(
                    "\\$line_ha", String.valueOf(tri))).append(
                    "</td>");
                }

                // Checkbox ids start at tb_ck0 for the first row, one less than tri, matching the
                // ids used by the Ext script and the hidden check table.
                html.append("<td class='").append(getCtddata()).append("' ").append("><input type=\"checkbox\" id='").append(tb).append("_ck").append(tri - 1).append("' name=\'").append(tb).append("_ck").append(tri - 1).append("\'></td>\n");
              }
              if (this.sNumberField != null) {
            	opration_col_int++;
                if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                  html.append("<td class='ctd_rowoption' id='").append(tb).append("_td").append(tri).append("_optionend' ").append(this.getIsNowRap()).append(">").
                    append(this.getDataOptionShow().replaceAll(
                    "\\$line_ha", String.valueOf(tri))).append(
                    "</td>");
                }
                // The sequence number counts across pages: with page size 20, page 3 and row 5 of
                // the row set it shows 45.
                html.append("<td id='").append(tb).append("_td").append(tri).append("_numfield' class='").append(getCtrdata()).append("'>").append(myPageSize * (currentPageno - 1) + getRowSet().getRow()).append("</td>");
              }

        String svalue = "";

        for (int i = 0; i < n; i++) {
          gField = this.getGridFields().getGridFieldAt(i);
          if (
              this.getGridFields().getGridFieldAt(i).getGridInputType() !=
              GridInputType.NODISPLAY &&
              this.getGridFields().getGridFieldAt(i).getGridInputType() !=
              GridInputType.INITNODISPLAY
              ) {
            opration_col_int++;
                if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                    html.append("<td class='ctd_rowoption' id='").append(tb).append("_td").append(tri).append("_optionend' ").append(this.getIsNowRap()).append(">").
                            append(this.getDataOptionShow().replaceAll(
                            "\\$line_ha", String.valueOf(tri))).append(
                            "</td>");
                }

            html.append("<td ").append(this.getIsNowRap()).append(" class='").
            append(getCtddata()).
            append("' id='").
            append(tb).
            append("_td").
            append(tri).
            append("_").
            append(gField.getName().toString().toLowerCase()).
            append("'");

            // Cell text depends on type. DATE goes through getSqlDate8 and a short date format,
            // and TIMESTAMP through getDateString. Other types go through formatStr of getString,
            // or of getDecString when the name is in encFields. Only the non-date branch adds the
            // tooltip and truncation.
            if (gField.getSqlType() == java.sql.Types.DATE) { //if Date
            	svalue =  dateBean.formatSqlDateToShortString(this.getRowSet().getSqlDate8(gField.getName()));
            }
            else if (gField.getSqlType() == java.sql.Types.TIMESTAMP) {
                svalue = this.getRowSet().getDateString(gField.getName());
            } else {
               if(encFields!=null){
                 String[] ens =encFields.split(",");
                 boolean bfound = false;
                 for(int j=0;j<ens.length;j++){
                   if(gField.getName().equalsIgnoreCase(ens[j])){

                     svalue = myreq.formatStr(
                         this.getRowSet().getDecString(
                             gField.getName()));
                     bfound = true;
                     break;
                   }
                 }
                   if (!bfound) {
                       svalue = myreq.formatStr(this.getRowSet().getString(gField.getName()));
                   }
               }else{
                 svalue = myreq.formatStr(this.getRowSet().getString(gField.getName()));
               }
                if (nTitleLength > -1) {
                    html.append(" title=\"").append(getHrefText(svalue)).
                            append("\" ");
                    svalue = getCutText(svalue);
                }

            }
            html.append(" >");

            // A field with a link page is wrapped in an anchor. With a link field, the href
            // becomes page?field=value taken from the current row.
            if (!tchout.isEmpty(gField.getLinkPage())) {
                String href = "";
                href = gField.getLinkPage();
                if (!tchout.isEmpty(gField.getLinkField())) {
                    href += ("?" + gField.getLinkField() + "=");
                    href += this.getRowSet().getString(gField.getLinkField());
                }
                html.append("<a href='").append(href).append("'>");
            }


            //空值输出&nbsp;占格
            if (this.isBlankSpace &&
                gField.getGridInputType() != GridInputType.NODISPLAY &&
                gField.getGridInputType() != GridInputType.INITNODISPLAY &&
                (svalue == null || svalue.equals("") )) {
              // An empty or null value becomes a non-breaking space when isBlankSpace is set, so
              // table borders stay intact.
              svalue =
                  "&nbsp;";
            }
            html.append(svalue);
                if (!tchout.isEmpty(gField.getLinkPage())) {
                    html.append("</a>");
                }

                html.append("</td>\n");
            }
            else {
                // Hidden cells still carry the value, so client code can read a column the user
                // has hidden.
                html.append("<td ").append(this.getIsNowRap()).append(" class='").
                        append(getCtddata()).
                        append("' id='").
                        append(tb).
                        append("_td").
                        append(tri).
                        append("_").
                        append(gField.getName().toString().toLowerCase()).
                        append("'");

                html.append(" style='display: none' ");

                if (gField.getSqlType() == java.sql.Types.DATE) { //if Date
                  svalue = dateBean.formatSqlDateToShortString(this.getRowSet().getSqlDate8(gField.getName()));
                }
                else if (gField.getSqlType() == java.sql.Types.TIMESTAMP) {
                    svalue = this.getRowSet().getDateString(gField.getName());
                } else {
               if(encFields!=null){
                 String[] ens =encFields.split(",");
                 boolean bfound = false;
                 for(int j=0;j<ens.length;j++){
                   if(gField.getName().equalsIgnoreCase(ens[j])){

                     svalue = myreq.formatStr(
                         this.getRowSet().getDecString(
                             gField.getName()));
                     bfound = true;
                     break;
                   }
                 }
                   if (!bfound) {
                       svalue = myreq.formatStr(this.getRowSet().getString(gField.getName()));
                   }
               }else{
                 svalue = myreq.formatStr(this.getRowSet().getString(gField.getName()));
               }
                    if (nTitleLength > -1) {
                        html.append(" title=\"").append(getHrefText(svalue)).
                                append("\" ");
                        svalue = getCutText(svalue);
                    }

                }
                html.append(" >");

                if (!tchout.isEmpty(gField.getLinkPage())) {
                    String href = "";
                    href = gField.getLinkPage();
                    if (!tchout.isEmpty(gField.getLinkField())) {
                        href += ("?" + gField.getLinkField() + "=");
                        href += this.getRowSet().getString(gField.getLinkField());
                    }
                    html.append("<a href='").append(href).append("'>");
                }
                if (this.isBlankSpace &&
                    gField.getGridInputType() != GridInputType.NODISPLAY &&
                    gField.getGridInputType() != GridInputType.INITNODISPLAY &&
                    (svalue == null || svalue.equals("") )) {
                  svalue =
                      "&nbsp;";
                }
                html.append(svalue);
              if (!tchout.isEmpty(gField.getLinkPage())) {
                html.append("</a>");
              }
              html.append("</td>\n");
            }

            // The link field's value is also kept in a hidden input tb_link<n> for client scripts.
            if (!tchout.isEmpty(gField.getLinkField())) { //
              html.append("<input type=hidden id='").append(tb).append("_link").append(tri).append("' value='").append(this.getRowSet().getString(gField.getLinkField())).append(
                  "'>");
            }
          }
        
          //输出操作列
                if (this.getRowOption()) {
                    // Each option button cell follows the same unclosed-tag rule as in the
                    // template row.
                    int nsize = vtOptionButton.size();
                    for (int i = 0; i < nsize; i++) {
                        opration_col_int++;
                if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                          html.append("<td class='ctd_rowoption' id='").append(tb).append("_td").append(tri).append("_optionend' ").append(this.getIsNowRap()).append(">").
                            append(this.getDataOptionShow().replaceAll(
                            "\\$line_ha", String.valueOf(tri))).append(
                            "</td>");
                        }
                        RowOptionItem pm = (RowOptionItem) vtOptionButton.get(
                                i);
                        html.append("<td class='ctd_rowoption' ").append(this.
                                getIsNowRap()).append(">").append(pm.getSSHow()).
                                append(" onclick=\"javascript:chooserow('").append(tb).
                                append("',").append(tri).append(" ,\'").append(shooseColor).
                                append("');").append(pm.getSOption()).append("Detail('tb');\" />");
                        html.
                                append("</td>");
                    }
                }
                //输出操作列关键处
                opration_col_int++;
                // Final option cell, written after all other columns when optioncolsint is 0 or
                // equals the final count.
                if ((this.getOptioncolsint()==0 || opration_col_int==this.getOptioncolsint()) && this.getIsOptionShow()) {
                    html.append("<td class='ctd_rowoption' id='").append(tb).append("_td").append(tri).append("_optionend' ").append(this.getIsNowRap()).append(">").
                            append(this.getDataOptionShow().replaceAll(
                            "\\$line_ha", String.valueOf(tri))).append(
                            "</td>");
                }

                html.append("</tr>\n");
                // The sub-tree row spans every field, hidden ones included, plus the checkbox and
                // number columns. It starts hidden and 80 pixels high.
                if(subtreePage!=null){
                  int nn=n;
                  if(this.drawBox){
                    nn++;
                  }
                  if(this.sNumberField!=null){
                    nn++;
                  }
                  html.append("<tr id='").append(tb).append("_trsubtree").append(tri).append("'  style=\"display:none\" height=80><td colspan=").append(nn).append(" >");
                  html.append("<iframe id='").append(tb).append("_ifrsubtree").append(tri).append("' src='' style=\"WIDTH: 100%; HEIGHT: 100%\"  frameBorder=0 scrolling='auto'></iframe>");

                  html.append("</td></tr>");
                }
              }

            }
            // Pads the page with blank rows. Example: page size 10 with 7 data rows adds 3 rows
            // numbered 8 to 10, so their cell ids follow the real rows. When more rows than the
            // page size were shown, nothing is added.
            if(this.getIsInsertNvl()){
              int temp_int_row=getPageSize()-showRowInted;
              for(int m=0;m<temp_int_row;m++){

            int opration_col_int=0;//用于操作列
              html.append("<tr class='nvl").
                  append(getCtrdata()).append("' bgcolor='#ffffff'> \n");

                //增加操作列提示
                if(this.isControlRow){
              opration_col_int++;
                if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {  
                          html.append("<td class='nvlctd_rowoption'>&nbsp;</td>");
                        }
                html.append("<td class=\"nvlctd_alert_data\">&nbsp;</td>");
                    }
                if (drawBox) {
                  opration_col_int++;
                if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {  
                  html.append("<td class='nvlctd_rowoption'>&nbsp;</td>");
                }
                html.append("<td class='nvl").append(getCtddata()).append("' ").append(">&nbsp;</td>\n");
              }
              if (this.sNumberField != null) {
                opration_col_int++;
                        if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                          html.append("<td class='nvlctd_rowoption'>&nbsp;</td>");
                        }
                html.append("<td class='nvl").
                    append(getCtrdata()).
                    append("'>&nbsp;</td>");
              }

              for (int i = 0; i < n; i++) {
                gField = this.getGridFields().getGridFieldAt(i);
                if (
                    gField.getGridInputType() !=
                    GridInputType.NODISPLAY &&
                    gField.getGridInputType() !=
                    GridInputType.INITNODISPLAY
                    ) {
              opration_col_int++;
                    if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                          html.append("<td class='nvlctd_rowoption'>&nbsp;</td>");
                        }

                  html.append("<td class='nvl").
                      append(getCtddata()).
                      append("' id='").
                      append(tb).
                      append("_td").
                      append(showRowInted + m + 1).
                      append("_").
                      append(gField.getName().toString().toLowerCase()).
                      append("'");
                  html.append(" >");
                  html.append("&nbsp;</td>\n");
                  }
                  else {
                    html.append("<td class='nvl").
                        append(getCtddata()).
                        append("' id='").
                        append(tb).
                        append("_td").
                        append(showRowInted + m + 1).
                        append("_").
                        append(gField.getName().toString().toLowerCase()).
                        append("'");

                    html.append(" style='display: none' ");

                    html.append(" >");
                    html.append("&nbsp;</td>\n");
                  }
                }
                if (this.getRowOption()) {
              int nsize = vtOptionButton.size();
              for (int i = 0; i < nsize; i++) {
                opration_col_int++;
                        if ((opration_col_int==this.getOptioncolsint())&&this.getIsOptionShow()) {
                          html.append("<td class='nvlctd_rowoption'>&nbsp;</td>");
                        }

                RowOptionItem pm=(RowOptionItem) vtOptionButton.get(i);


                    html.append("<td class='nvlctd_rowoption'>&nbsp;</td>");

                  }
                }
              opration_col_int++;
              if ((this.getOptioncolsint()==0 || opration_col_int==this.getOptioncolsint()) && this.getIsOptionShow()) {
                  html.append("<td class='nvlctd_rowoption'>&nbsp;</td>");
                    }

                html.append("</tr>\n");
                }
              }
            // Without rows, an optional alert is written. With rows, the cursor moves to the last
            // row so getRow() gives the row count for tb_sortrowcount, and row 1 is selected. The
            // cursor is left on the last row.
            if (!hasData) {
                if (this.alertWhenNoData) {
                    html.append("<script language='javascript'> \n");
                    html.append("alert('没有符合条件的数据'); \n");
                    html.append("</script> \n");
                }
            }else{
              this.getRowSet().last();
              html.append("<script language='javascript'> \n");
          html.append(tb).append("_sortrowcount=").append(getRowSet().getRow()).append("; \n");
          html.append(" chooserowNoOne('").append(tb).append("',1,\'").append(shooseColor).append("'); \n");
              html.append("</script> \n");

            }

          }
          catch (Exception e) {
            // Any failure ends rendering and appends the message as visible text after whatever
            // HTML was already built.
            html.append(
                "显示记录数据时出错，错误信息如下：");
            html.append(e.
                        getMessage());
        }
        String ss=html.toString();
        html=null;
        return ss;
    }
    
    /**
     * addInfo : 生成隐藏的数据表格，保存每行的选择框与字段值
     * @return String
     */
    private String getHtmlByData_Tr_divCheck(String tb,String shooseColor) {
      // Hidden table holding a checkbox and the cell values for every row. It is appended after
      // the Ext script so client code written for the plain table still finds tb_ck<n> and
      // tb_td<n>_<field>. It rewinds prs first because the Ext renderer has already read it to the
      // end.
      StringBuffer html = new StringBuffer();

	      int tri = 0;

	      boolean hasData = false;

	      try {
	        int n = this.getGridFields().getCount();
	        gridField gField = null;
	        int showRowInted = 0;	                         	        
	        int pageColspan = 8;
	        if(grid_Fields!=null) {
	          pageColspan = this.getGridFields().getShowRowCount(); //大字段，行提示，checkbox,操作
	        }
	        // The wrapping cell spans the shown field count, or 8 without fields.
	        html.append("<tr><td colspan=").append(pageColspan).append(">");                	        
	        html.append("<table style='display: none'>");
	        
	        if (this.getRowSet() != null) {
	            this.getRowSet().beforeFirst();
	          while (this.getRowSet().next()) {
	            int opration_col_int=0;//用于操作列
	            hasData = true;
	            tri++;
	            showRowInted++;
	          html.append("<tr id='").append(tb).append("_tr").append(tri).append("' ");
	          
	          html.append("> \n");
	
	          
	// 画checkbox
	          if (drawBox) {
	          	opration_col_int++;
	            html.append("<td class='").append(getCtddata()).append("' ").append("><input type=\"checkbox\" id='").append(tb).append("_ck").append(tri - 1).append("' name=\'").append(tb).append("_ck").append(tri - 1).append("\'></td>\n");
	          }
	
	    String svalue = "";
	
	    for (int i = 0; i < n; i++) {
	      gField = this.getGridFields().getGridFieldAt(i);
	      if (
	          this.getGridFields().getGridFieldAt(i).getGridInputType() !=
	          GridInputType.NODISPLAY &&
	          this.getGridFields().getGridFieldAt(i).getGridInputType() !=
	          GridInputType.INITNODISPLAY
	          ) {
	        opration_col_int++;
	
	        html.append("<td ").append(this.getIsNowRap()).append(" class='").append(getCtddata()).append("' id='").append(tb).append("_td").append(tri).append("_").append(gField.getName().toString().toLowerCase()).append("'");
	
	        if (gField.getSqlType() == java.sql.Types.DATE) {
	        	svalue = dateBean.formatSqlDateToShortString(this.getRowSet().getSqlDate8(gField.getName()));
	        }
	        else if (gField.getSqlType() == java.sql.Types.TIMESTAMP) {
	            svalue = this.getRowSet().getDateString(gField.getName());
	        } else {
	           if(encFields!=null){
	             String[] ens =encFields.split(",");
	             boolean bfound = false;
	             for(int j=0;j<ens.length;j++){
	               if(gField.getName().equalsIgnoreCase(ens[j])){
	
	                 svalue = myreq.formatStr(
	                     this.getRowSet().getDecString(
	                         gField.getName()));
	                 bfound = true;
	                 break;
	               }
	             }
	               if (!bfound) {
	                   svalue = myreq.formatStr(this.getRowSet().getString(gField.getName()));
	               }
	           }else{
	             svalue = myreq.formatStr(this.getRowSet().getString(gField.getName()));
	           }
	            if (nTitleLength > -1) {
	                html.append(" title=\"").append(getHrefText(svalue)).
	                        append("\" ");
	                svalue = getCutText(svalue);
	            }
	
	        }
	        html.append(" >");
	        if (!tchout.isEmpty(gField.getLinkPage())) {
	            String href = "";
	            href = gField.getLinkPage();
	            if (!tchout.isEmpty(gField.getLinkField())) {
	                    href += ("?" + gField.getLinkField() + "=");
	            href += this.getRowSet().getString(gField.getLinkField());
	            }
	            html.append("<a href='").append(href).append("'>");
	        }
	        if (this.isBlankSpace &&
	            gField.getGridInputType() != GridInputType.NODISPLAY &&
	            gField.getGridInputType() != GridInputType.INITNODISPLAY &&
	            (svalue == null || svalue.equals("") )) {
	          svalue =
	              "&nbsp;";
	        }
	
	        html.append(svalue);
	      if (!tchout.isEmpty(gField.getLinkPage())) {
	        html.append("</a>");
	      }
	      html.append("</td>\n");
	    }
	    else {
	        html.append("<td ").append(this.getIsNowRap()).append(" class='").append(getCtddata()).append("' id='").append(tb).append("_td").append(tri).append("_").append(gField.getName().toString().toLowerCase()).append("'");
	        html.append(" style='display: none' ");
			if (gField.getSqlType() == java.sql.Types.DATE) {
				svalue = dateBean.formatSqlDateToShortString(this.getRowSet().getSqlDate8(gField.getName()));
	        }
	        else if (gField.getSqlType() == java.sql.Types.TIMESTAMP) {
	            svalue = this.getRowSet().getDateString(gField.getName());
	        } else {
	        if(encFields!=null){
	          String[] ens =encFields.split(",");
	          boolean bfound = false;
	          for(int j=0;j<ens.length;j++){
	            if(gField.getName().equalsIgnoreCase(ens[j])){
	
	              svalue = myreq.formatStr(
	                  this.getRowSet().getDecString(
	                      gField.getName()));
	              bfound = true;
	              break;
	            }
	          }
	            if (!bfound) {
	                svalue = myreq.formatStr(this.getRowSet().getString(gField.getName()));
	            }
	        }else{
	          svalue = myreq.formatStr(this.getRowSet().getString(gField.getName()));
	        }
	            if (nTitleLength > -1) {
	                html.append(" title=\"").append(getHrefText(svalue)).
	                        append("\" ");
	                svalue = getCutText(svalue);
	            }
	
	        }
	        html.append(" >");
	        if (!tchout.isEmpty(gField.getLinkPage())) {
	            String href = "";
	            href = gField.getLinkPage();
	            if (!tchout.isEmpty(gField.getLinkField())) {
	                href += ("?" + gField.getLinkField() + "=");
	                href += this.getRowSet().getString(gField.getLinkField());
	            }
	            html.append("<a href='").append(href).append("'>");
	        }
	        if (this.isBlankSpace &&
	            gField.getGridInputType() != GridInputType.NODISPLAY &&
	            gField.getGridInputType() != GridInputType.INITNODISPLAY &&
	            (svalue == null || svalue.equals("") )) {
	          svalue =
	              "&nbsp;";
	        }
	        html.append(svalue);
	      if (!tchout.isEmpty(gField.getLinkPage())) {
	        html.append("</a>");
	      }
	      html.append("</td>\n");
	    }
	
	    if (!tchout.isEmpty(gField.getLinkField())) { //
	      html.append("<input type=hidden id='").append(tb).append("_link").append(tri).append("' value='").append(this.getRowSet().getString(gField.getLinkField())).append(
	          "'>");
	    }
	  }
	
	          
	                opration_col_int++;
	
	                html.append("</tr>\n");
	              }
	              html.append("</table>");
	              html.append("</td></tr>");
	            }
	          }
	          catch (Exception e) {
	            html.append(
	                "显示记录数据时出错，错误信息如下：");
	            html.append(e.
	                        getMessage());
	        }
      String ss=html.toString();
      html=null;
      return ss;
    }
    

    /**
     * Writes loadData_<tb>, which feeds a JavaScript array of row arrays into the store built by
     * the Ext title script, plus cell-click and height helpers. Every grid field is written for
     * each row in the order added, matching the store's field list.
     */
    private String getHtmlByData_Tr_ext(String tb,String shooseColor) {
      StringBuffer html = new StringBuffer();
      html.append("<input type='hidden' id='currval_").append(tb).append("'>\n");
      if(allDataSort) {
        html.append("<input type='hidden' id='currval_field_").append(tb).append("'>\n");
      }
      html.append("<input type='hidden' id='text_currval_").append(tb).append("'>\n");
      html.append("<div id='rightClickDiv_").append(tb).append("'></div>  ");
      html.append("<script language='javascript'> \n");
      html.append(" function loadData_").append(tb).append("(){ \n");
      html.append(" var myData_").append(tb).append(" = [ \n");
      int tri = 0;

      boolean hasData = false;

      try {
        int n = this.getGridFields().getCount();
        gridField gField = null;
        int showRowInted = 0;
        int nDataCount=0;          

          if (this.getRowSet() != null) {
                while (this.getRowSet().next()) {
                  nDataCount++;
                  hasData = true;
                  String svalue = "";
                html.append("[");
                for (int i = 0; i < n; i++) {
                      gField = this.getGridFields().getGridFieldAt(i);
                      // BIGINT values are written unquoted as numbers. Every other value is quoted
                      // through formatJSData, and CR LF pairs in text values are first turned into
                      // escaped newline text.
                      if (gField.getSqlType() == Types.BIGINT) { //整数直接输出
                          svalue = this.getRowSet().getString(gField.getName());
                      } else if (gField.getSqlType() == Types.DATE) { //if Date
			          svalue = dateBean.formatSqlDateToShortString(this.getRowSet().getSqlDate8(gField.getName()));
                      } else if (gField.getSqlType() == Types.TIMESTAMP) {
                          svalue = this.getRowSet().getDateString(gField.getName());
                      }else{
                        if(encFields!=null){
                          String[] ens =encFields.split(",");
                          boolean bfound = false;
                          for(int j=0;j<ens.length;j++){
                            if(gField.getName().equalsIgnoreCase(ens[j])){

                              svalue = myreq.formatStr(
                                  this.getRowSet().getDecString(
                                      gField.getName()));
                              bfound = true;
                              break;
                            }
                          }
                            if (!bfound) {
                                svalue = myreq.formatStr(this.getRowSet().getString(gField.getName()));
                            }
                        }else{
                          svalue = myreq.formatStr(this.getRowSet().getString(gField.getName()));
                        }
                        svalue=svalue.replaceAll("\r\n","\\\\r\\\\n"); 
                      }

                      if(gField.getSqlType() == Types.BIGINT){
                        html.append(svalue);
                      }else{
                        html.append("\"").append(formatJSData(svalue)).append("\"");
                      }
                      // After the last field, the option cell is appended with '$line_ha' set to
                      // the zero-based row index, matching the extra 'myoperation' store field.
                      if(i==n-1){
                        if(this.getIsOptionShow()) {
                          html.append(",\"");
                          String s = this.getDataOptionShow().replaceAll("\\$line_ha", String.valueOf(showRowInted));
                          html.append(formatJSData(s)).append("\"");
                          showRowInted++;
                        }
                        html.append("]");
                      }else{
                        html.append(",");    
                      }
                }
                html.append(",\n");
              }
                    // Drops the trailing ',\n' after the last row. With no rows it drops the ' \n'
                    // after the opening bracket instead, which leaves an empty '[ ]' array.
                    html = new StringBuffer(html.toString().substring(0,html.toString().length()-2));
                    html.append(" ]\n");
                    html.append("    store_").append(tb).append(".loadData(myData_").append(tb).append("); \n");
                    html.append("    delete(myData_").append(tb).append(");\n");
                    html.append("    grid_").append(tb).append(".getSelectionModel().selectFirstRow();\n");
                    
                    // With rows, the first row is marked selected: its hidden checkbox tb_ck0 is
                    // ticked, currval is set to 1 and btnControl refreshes the buttons.
                    if(nDataCount>0){
                      if(this.drawBox){
                      html.append(" document.all(\"").append(tb).append("_ck0\").checked=true;\n");
                    }
                    html.append(" document.all.currval_").append(tb).append(".value=1;\n ");
                    html.append(" btnControl(\"").append(tb).append("\");\n ");
                    }                                        
                    html.append("    grid_").append(tb).append(".addListener('cellclick', cellclick_").append(tb).append(");\n");
                    html.append("}\n ");
                    // Cell clicks set currval to the clicked row, counted from 1, and text_currval
                    // to the cell value. With checkboxes, the hidden boxes are synced with the
                    // grid's selections and btnControl runs for each row index before currval goes
                    // back to the clicked row.
                    html.append("function cellclick_").append(tb).append("(grid, rowIndex, columnIndex, e) { \n");
                    html.append("//为了兼容原有的业务方法\n ");                
                    html.append(" document.all.currval_").append(tb).append(".value=parseInt(rowIndex)+1;\n ");                
                    html.append(" var record = grid.getStore().getAt(rowIndex);   \n");  // Get the Record                
                    html.append(" var fieldName = grid.getColumnModel().getDataIndex(columnIndex);    \n"); // Get field name
                    html.append(" document.all.text_currval_").append(tb).append(".value= record.get(fieldName); \n");  //Get the value  
                    if(allDataSort){
                      html.append(" document.all.currval_field_").append(tb).append(".value= fieldName;\n ");
                    }

                    if(this.drawBox){
                    html.append(" for(var n=0;n<").append(nDataCount).append(";n++){\n");                                    
                    html.append(" document.all(\"").append(tb).append("_ck\"+n).checked=false; \n ");
                    html.append("}\n");
                    html.append("var records=grid.getSelections();  //获取所有被选中的记录集 \n");
                    html.append("var _length=records.length; \n");            
                    html.append("for(var i=0;i<_length;i++){       \n");        
                    html.append("  for(var n=0;n<").append(nDataCount).append(";n++){\n"); 
                    html.append("   var record = grid.getStore().getAt(n); ");
                    html.append("   if (records[i]==record)  \n");
                    html.append("    document.all(\"").append(tb).append("_ck\"+n).checked=true;\n");
                    html.append("    }\n");
                    html.append(" } \n");
                    
                    html.append(" for(var n=0;n<").append(nDataCount).append(";n++){\n");                                    
                    html.append(" document.all.currval_").append(tb).append(".value=parseInt(n)+1;\n ");
                    html.append(" btnControl(\"").append(tb).append("\");\n ");
                    html.append("}\n");

                    html.append(" document.all.currval_").append(tb).append(".value=parseInt(rowIndex)+1;\n ");
                    }
                    html.append(" btnControl(\"").append(tb).append("\");\n ");

                    html.append("}\n ");            
                    // reSetHeight_<tb> sizes the grid to 27 pixels per loaded row plus 50; 7 rows
                    // give 239.
                    if(!this.isInsertNvl){
                        html.append(" function reSetHeight_").append(tb).append("(){ \n");
                        html.append("    grid_").append(tb).append(".height=").append("27*").append(nDataCount).append("+50;\n").append("}\n");
                    }
                    
                    html.append(" </script> \n");
          }
      if (!hasData) {
          if (this.alertWhenNoData) {
              html.append("<script language='javascript'> \n");
              html.append("alert('没有符合条件的数据'); \n");
              html.append("</script> \n");
          }
      }
    } catch (Exception e) {
    html.append("显示记录数据时出错，错误信息如下：");
    html.append(e.getMessage());
    }
    String ss=html.toString();
    html=null;
    // The hidden check table is added only when checkboxes are drawn, and it reads prs again from
    // the start.
    if(this.drawBox){
    	ss=ss+getHtmlByData_Tr_divCheck(tb,shooseColor);            
    }            
    return ss;
}



    /**
     * Writes the script that builds the client jsQuery object used for printing and global
     * sorting, then the print icon when printing is allowed. It reads paging state, options and
     * jsSql from this bean, so it shows the query as last opened.
     */
    public String getHtmlByPrint_Td() {
        StringBuffer html = new StringBuffer();
        html.append("<script language='javascript'>\n");
        html.append(
                "//生成客户端 jsQuery();类 已实现打印,本页必须包含dbGrid.js ,jsQuery.js queryRow.js \n");
        html.append(" var ").append(jsQryOjbName).append("=new jsQuery();\n");

        if (grid_Fields != null) {
            gridField gf = null;
            int ncount = grid_Fields.getCount();
            for (int i = 0; i < ncount; i++) {
                gf = grid_Fields.getGridFieldAt(i);
                html.append(jsQryOjbName).append(".addField(\"").append(gf.
                        getName()).
                        append("\",").append("\"").append(gf.getCaption()).append("\",");
                // NODISPLAY fields are registered as 'nodisplay' and all others as 'label', every
                // one typed 'varchar'.
                if (gf.getGridInputType()==GridInputType.NODISPLAY)
                  html.append("\"varchar\",\"nodisplay\");\n");
                else html.append("\"varchar\",\"label\");\n");
        }
        }

        // totalSize is read directly from the inherited field.
        html.append(jsQryOjbName).append(
                ".setTotalSize(").append(totalSize).append("); //查询到得记录数大小 \n").
                append(jsQryOjbName).append(
                ".setPageSize(").append(getPageSize()).append(");  //页面大小\n")

                .append(jsQryOjbName).append(".setCurrentPageNo(").append(getCurrentPageNo()).
                        append("); //设置当前页面\n")
                .append(jsQryOjbName)
                .append(".setPackRecordCount(").append(getPackRecordCount()).
                append(");  //设置每个数据包大小\n")
                .append(jsQryOjbName).append(".setPackSize(").append(getPackSize()).
                        append(");   //设置数据包\n");
          html.append(jsQryOjbName)
              .append(".setPrintTitle('")
              .append(printTitle)
              .append("','")
              .append(openSqlType)
              .append("');\n");

        //设置加密字段
        if(encFields!=null){

            html.append("try \n")
                .append("{ \n")
                .append(jsQryOjbName)
                .append(".setEncFields(\"")
                .append(encFields)
                .append("\"); //设置加密域 add by anon on 2008.08.07 \n ")
                .append("} \n")
                .append("catch(e) \n")
                .append("{ }; \n");
            }

          // The option column header and template are passed with their double quotes escaped for
          // the double-quoted strings.
          if (isOptionShow) {
              html.append(jsQryOjbName).append(
              ".setIsOptionShow(true); \n ");
              html.append(jsQryOjbName).append(
               ".setTitleOptionShow(\"").append(titleOptionShow.replaceAll("\"", "\\\\\"")).append("\");  //设置列头  \n");
              html.append(jsQryOjbName).append(".setDataOptionShow(\"").append(this.dataOptionShow.replaceAll("\"", "\\\\\"")).append("\");  \n");
          }

          if(allDataSort){
            String sfieldnames="";
            for(int i=0;i<getGridFields().getCount();i++){
                if(sfieldnames.equals("")){
                    sfieldnames+=getGridFields().getGridFieldAt(i).getName().toString().toLowerCase();      
                }else{
                    sfieldnames+=","+getGridFields().getGridFieldAt(i).getName().toString().toLowerCase();      
                }
            }        
            html.append(jsQryOjbName).append(".setAllGridField(\"").append(sfieldnames).append("\");  \n");            
          }        
        
        html.append(jsQryOjbName).append(".sql=\"");
          // With gl_jsQueryEnc set, jsSql is encoded by myreq.encStr, '+' becomes '~!~', line
          // breaks are removed and the result is framed by '!^' and '^!'. Otherwise jsSql is
          // escaped with formatJSData.
          if(ejbContext.gl_jsQueryEnc){
            html.append("!^");
            String tempSql=myreq.encStr(jsSql);
            tempSql=tempSql.replaceAll("[+]", "~!~");
            tempSql=tempSql.replaceAll("\r\n", "");
            tempSql=tempSql.replaceAll("\n", "");
            html.append(tempSql).append("^!\"  ;\n");
          }else{
            html.append(formatJSData(jsSql)).append("\"; //设置查询sql用于打印查询 已修改 \n ");           
          }

        html.append(" \n ");

        // The data source setter is wrapped in try so pages whose client script lacks it still
        // load.
        html.append("try \n")
            .append("{ \n")
            .append(jsQryOjbName)
            .append(".setDataSource('")
            .append(dataSource)
            .append("'); //设置数据源 \n")
            .append("} \n")
            .append("catch(e) \n")
            .append("{ }; \n");

        html.append("</script> \n");
        // The print icon passes the jsQuery variable name and openSqlType to gridPrint.
        if (this.isPrintEnable) {
          html.append(
              "<td class='ctd_page' valign='middle' >&nbsp;&nbsp;<img src='/images/pageprint.gif' title='打印列表(含Excel)' class='page_btn_css' align='absmiddle' onclick=\"javascript:gridPrint('").append(jsQryOjbName).append("','").
              append(openSqlType).
              append("')\" /></td> \n");
            }

        String ss=html.toString();
        html=null;
        return ss;
    }




    /**
     * 用于服务器端调用远程服务器数据
     * @param xmlSql String
     * @param serviceUrl String
     * @throws Exception
     * @return pageRowSet
     */
    public pageRowSet openSqlByWebService(String xmlSql, String serviceUrl) throws
            Exception {
        // Calls the 'openSql' operation of a JAX-RPC service with the SQL and the current
        // parameters as XML, then parses the returned data pack into prs the same way
        // openSqlByDataXml does.
        String xmlstr = "";

        javax.xml.namespace.QName serviceName = new javax.xml.namespace.QName
                (serviceUrl, "dbService");

        javax.xml.rpc.ServiceFactory factory = javax.xml.rpc.ServiceFactory.
                newInstance();
        javax.xml.rpc.Service service = factory.createService(serviceName);
        javax.xml.rpc.Call call = service.createCall();
        javax.xml.namespace.QName operationName = new javax.xml.namespace.QName(
                serviceUrl, "openSql");
        call.setOperationName(operationName);
        call.addParameter("sql", javax.xml.rpc.encoding.XMLType.XSD_STRING,
                          javax.xml.rpc.ParameterMode.IN);
        call.addParameter("xmlparams", javax.xml.rpc.encoding.XMLType.XSD_STRING,
                          javax.xml.rpc.ParameterMode.IN);
        call.addParameter("Result", javax.xml.rpc.encoding.XMLType.XSD_STRING,
                          javax.xml.rpc.ParameterMode.OUT);
        call.setReturnType(javax.xml.rpc.encoding.XMLType.XSD_STRING);
        call.setTargetEndpointAddress(serviceUrl);

        Object[] actualArgs = new Object[] {xmlSql, sqlParamToXml(qryParams)};

        xmlstr = call.invoke(actualArgs).toString();

        javax.xml.parsers.DocumentBuilderFactory factoryd=javax.xml.parsers.DocumentBuilderFactory.newInstance();
        // External entities are turned off before the reply is parsed.
        factoryd.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factoryd.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        org.w3c.dom.Document doc=null;
        javax.xml.parsers.DocumentBuilder parser= factoryd.newDocumentBuilder();
        doc = parser.parse(new org.xml.sax.InputSource(new java.io.StringReader(xmlstr)));
        org.w3c.dom.NodeList nolist_rows = doc.getElementsByTagName("FIELDS");
        prs = new pageRowSet();
        javax.sql.rowset.RowSetMetaDataImpl md = new
                                                     javax.sql.rowset.RowSetMetaDataImpl();
        org.w3c.dom.Node node_rows = nolist_rows.item(0);
        // Column count and names come from the children of the first FIELDS element. Each child is
        // cast to Element without a check, so every child must be an element. Only dateTime and
        // blob fields get an explicit column type.
        md.setColumnCount(node_rows.getChildNodes().getLength());
        for (int i = 0; i < node_rows.getChildNodes().getLength(); i++) {
            org.w3c.dom.Element nolist_row = (org.w3c.dom.Element)
                                             node_rows.getChildNodes().item(i);

            md.setColumnName(i + 1, nolist_row.getAttribute("attrname"));
            //输出 <LINE attrname="ID" fieldtype="int" width="0" />

            String fieldtype = nolist_row.getAttribute("fieldtype");
            if (fieldtype.equals("dateTime")) {
                md.setColumnType(i + 1, java.sql.Types.TIMESTAMP);
            }
            else if (fieldtype.equals("blob")) {
                md.setColumnType(i + 1, java.sql.Types.LONGVARBINARY);
            }
        }
        prs.setMetaData(md);
        prs.moveToInsertRow();
        org.w3c.dom.NodeList nolist_records = doc.getElementsByTagName(
                "ROWDATA");
        org.w3c.dom.Node node_records = nolist_records.item(0);
        // Rows are taken from the first ROWDATA element, from last to first, and inserted one by
        // one; each cell is read from the row attribute named after its column.
        for (int j = node_records.getChildNodes().getLength() - 1; j >= 0; j--) {
            org.w3c.dom.Element nolist_record = (org.w3c.dom.Element)
                    node_records.getChildNodes().item(j);
            for (int i = 0; i < node_rows.getChildNodes().getLength(); i++) {
                org.w3c.dom.Element nolist_row = (org.w3c.dom.Element)
                        node_rows.getChildNodes().item(i);
                String field_name = nolist_row.getAttribute("attrname");
                String fieldtype = nolist_row.getAttribute("fieldtype");

                String record_value = nolist_record.getAttribute(field_name);
                // A dateTime value in the form yyyyMMddTHH:mm:ss is reshaped to yyyy-MM-dd
                // HH:mm:ss before conversion; an empty value is stored as null.
                if (fieldtype.equals("dateTime")) {
                    if (record_value != null && !record_value.equals("")) {
                        //格式如 20010919T00:00:00
                        record_value = record_value.replace('T', ' ');
                        record_value = record_value.substring(0, 4) + "-" +
                                            record_value.substring(4, 6) + "-" +
                                            record_value.substring(6);
                        prs.updateTimestamp(i + 1,
                                           dateBean.strToTimestamp(record_value));
                    }
                    else {
                        prs.updateTimestamp(i + 1, null);
                    }
                }
                else if (fieldtype.equals("blob")) {
                    // A blob value is MIME Base64 text. It is decoded and stored as a binary
                    // stream of the decoded length; empty values are stored as null bytes.
                    if (record_value != null && !record_value.equals("")) {
                        byte[] bytes = java.util.Base64.getMimeDecoder().decode(
                                record_value);
                        ByteArrayInputStream inStream =
                                new ByteArrayInputStream(bytes);
                        bytes = null;
                        prs.updateBinaryStream(i + 1, inStream,
                                                    inStream.available());
                        inStream.close();
                        inStream = null;
                    }
                    else {
                        prs.updateBytes(i + 1, null);
                    }
                }
                else {
                    prs.updateString(i + 1, record_value);
                }
            }
            prs.insertRow();

        }

        // Returns the cursor from the insert row to its previous position before the row set is
        // handed back.
        prs.moveToCurrentRow();
        return prs;
    }

    /**
     * 在服务器端，远程执行sql更改口,仅对应sql更改口 ,如参数有blob等不适合此调用
     * @param xmlSql String
     * @param serviceUrl String
     * @throws Exception
     * @return String
     */
    public String execSqlByWebService(String xmlSql, String serviceUrl) throws
            Exception {
        // Calls the 'executeSql' operation with the SQL and parameter XML. A reply containing
        // '<RESULT>OK</RESULT>' after its first character is reduced to 'OK'; any other reply is
        // returned whole.
        String xmlstr = "";

        javax.xml.namespace.QName serviceName = new javax.xml.namespace.QName
                (serviceUrl, "dbService");

        javax.xml.rpc.ServiceFactory factory = javax.xml.rpc.ServiceFactory.
                                               newInstance();
        javax.xml.rpc.Service service = factory.createService(serviceName);
        javax.xml.rpc.Call call = service.createCall();
        javax.xml.namespace.QName operationName = new javax.xml.namespace.QName(
                serviceUrl, "executeSql");
        call.setOperationName(operationName);
        call.addParameter("sql", javax.xml.rpc.encoding.XMLType.XSD_STRING,
                          javax.xml.rpc.ParameterMode.IN);
        call.addParameter("xmlparams", javax.xml.rpc.encoding.XMLType.XSD_STRING,
                          javax.xml.rpc.ParameterMode.IN);
        call.addParameter("Result", javax.xml.rpc.encoding.XMLType.XSD_STRING,
                          javax.xml.rpc.ParameterMode.OUT);
        call.setReturnType(javax.xml.rpc.encoding.XMLType.XSD_STRING);
        call.setTargetEndpointAddress(serviceUrl);

        Object[] actualArgs = new Object[] {xmlSql, sqlParamToXml(qryParams)};

        xmlstr = call.invoke(actualArgs).toString();
        if (xmlstr.indexOf("<RESULT>OK</RESULT>") > 0) {
            return "OK";
        }
        else {
            return xmlstr;
        }
    }


    /**
     * 服务器端调用webService，可能需将参数传输到对方服务器上，本方法将参数转换为XML
     * @param sqlParams sqlEjbParams
     * @return String
     */
    private String sqlParamToXml(sqlEjbParams sqlParams) {
        // Writes each parameter as a PARAM element with name, value, type, scale and direction. In
        // the value, '&', '<' and '"' become entities, and a null value is written as the text
        // 'null'. With no list the result is an empty PARAMS element.
        StringBuffer xml = new StringBuffer("");
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.append("<PARAMS>");
        if (sqlParams != null) {
            sqlParam param = null;
            for (int i = 0; i < sqlParams.getCount(); i++) {
                param = sqlParams.getSqlParamAt(i);
                xml.append("<PARAM").
                        append(" name=\"").append(param.getName()).append("\"").
                        append(" value=\"").append(String.valueOf(param.getValue()).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append("\"").
                        append(" type=\"").append(param.getSqlType()).append("\"").
                        append(" scale=\"").append(param.getScale()).append("\"").
                        append(" dir=\"").append(param.getDirection()).append("\"").
                        append("/>");
            }
        }
        xml.append("</PARAMS>");
      String ss=xml.toString();
      xml=null;
      return ss;
    }

    /**
     * Parses a PARAMS document back into a parameter list; null or empty input gives null.
     */
    private sqlEjbParams xmlToSqlParams(String xmlParams) throws Exception {
      if(xmlParams==null || xmlParams.equals( "") ){
        return null;
      }


      org.w3c.dom.Document doc = null;
      String XmlData = null;

      // The text is turned into UTF-8 bytes and read back as ISO8859_1. StringBufferInputStream
      // keeps only the low byte of each char, so it hands the parser the original UTF-8 bytes.
      XmlData = new String(xmlParams.getBytes("UTF-8"), "ISO8859_1");
      javax.xml.parsers.DocumentBuilderFactory factory=javax.xml.parsers.DocumentBuilderFactory.newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      try {
          javax.xml.parsers.DocumentBuilder parser= factory.newDocumentBuilder();
          java.io.InputStream is = new java.io.StringBufferInputStream(XmlData);
          doc = parser.parse(is);
      }
      catch (Exception e) {
          throw new Exception("解析XML文档出错!" + e.getMessage());
      }
      org.w3c.dom.NodeList params = doc.getElementsByTagName("PARAMS");

      org.w3c.dom.NodeList subparams = null;
      // Capacity is the number of PARAMS elements, and every PARAM child of each one is added.
      sqlEjbParams sqlParams = new sqlEjbParams(params.getLength());


      for (int i = 0; i < params.getLength(); i++) {
        org.w3c.dom.Element param = (org.w3c.dom.Element) params.item(i);
          subparams = param.getElementsByTagName("PARAM");
          if (subparams != null) {
              for (int j = 0; j < subparams.getLength(); j++) {
                  org.w3c.dom.Element subparam = (org.w3c.dom.Element)
                                                 subparams.item(j);
                  sqlParams.addParam(getSqlParamByString(
                      subparam.getAttribute("name"),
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

    /**
     * Turns &gt;, &lt; and &quot; back into characters for string parameters; null becomes an
     * empty string.
     */
    private String replaceAll_FromHtml(String xml) {
      if(xml==null) return "";
      String str = xml.replaceAll("&gt;", ">");
      str=str.replaceAll("&lt;","<");
      str=str.replaceAll("&quot;","\"");
      return str;
    }

    /**
     * Reads the stream in one read of available() bytes and returns MIME Base64 text; an I/O error
     * is printed and an empty string is returned.
     */
    private String streamToBASE64(java.io.InputStream in) {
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
     * 根据接收到得数据，形成 sqlParam
     * @param name String
     * @param svalue String
     * @param stype String
     * @param sscale String
     * @param sdir String
     * @throws Exception
     * @return sqlParam
     */
    private sqlParam getSqlParamByString(String name, String svalue,
                String stype, String sscale, String sdir) throws Exception {

            sqlParam param = null;
            Object value = null;

            // Outside UTF-8, the value is turned into SYS_LANG bytes and decoded with the platform
            // default charset.
            if (svalue != null && !SYS_LANG.equals("UTF-8")) {
                svalue = new String(svalue.getBytes(SYS_LANG));
            }
            int sqlType = typeBean.strToInt(stype);
            int scale = typeBean.strToInt(sscale);
            int dir = typeBean.strToInt(sdir);

            // CHAR and VARCHAR values are unescaped with replaceAll_FromHtml. DATE and TIMESTAMP
            // go through dateBean, and BIGINT, INTEGER, FLOAT and DOUBLE become BigDecimal. Every
            // other type keeps the raw text.
            if (sqlType != Types.CHAR && sqlType != Types.VARCHAR) {
                if (sqlType == Types.DATE) {
                    value = dateBean.strToSqlDate(svalue);
                }
                else if (sqlType == Types.TIMESTAMP) {
                    value = dateBean.strToTimestamp(svalue);
                }
                else if (sqlType == Types.BIGINT || sqlType == Types.INTEGER) {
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

            }
            else {
                value = replaceAll_FromHtml(svalue);
            }

            param = new sqlParam(name, value, sqlType, scale, dir);


            return param;
        }

    /**
     * 根据XML文档生成pageRowSet数据，本方法适用于跨越多个系统的数据交换，建立了一种通用数据包格式，
     * 数据包格式示例：
     *<?xml version="1.0" encoding="gb2312"?>
     <NewDataSet>
     <DATATAG TAGNAME="SQLOP" TAGMEMO="..."/>
     <FIELDS>
     <LINE attrname="XM" fieldtype="varchar" width="0"/>
     <LINE attrname="XH" fieldtype="varchar" width="0"/>
       </FIELDS>
       <ROWDATA>
       <ROW XM="..." XH="..."/>
     </ROWDATA>
    </NewDataSet>
     * @param xmlstr String
     * @throws Exception
     * @return pageRowSet
     */
    public pageRowSet openSqlByDataXml(String xmlstr) throws Exception {

        // Parses a data-pack document like the one shown above into a new pageRowSet, which is
        // assigned to prs as well as returned. getRowSetByParamFormPosByXML relies on that side
        // effect to read its count result.
        javax.xml.parsers.DocumentBuilderFactory factoryd=javax.xml.parsers.DocumentBuilderFactory.newInstance();
        factoryd.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factoryd.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        org.w3c.dom.Document doc=null;
        javax.xml.parsers.DocumentBuilder parser= factoryd.newDocumentBuilder();
        doc = parser.parse(new org.xml.sax.InputSource(new java.io.StringReader(xmlstr)));
        org.w3c.dom.NodeList nolist_rows = doc.getElementsByTagName("FIELDS");
        prs = new pageRowSet();
        javax.sql.rowset.RowSetMetaDataImpl md = new
                                                     javax.sql.rowset.RowSetMetaDataImpl();
        org.w3c.dom.Node node_rows = nolist_rows.item(0);
        // Each FIELDS child becomes one column, numbered from 1 in document order.
        md.setColumnCount(node_rows.getChildNodes().getLength());
        for (int i = 0; i < node_rows.getChildNodes().getLength(); i++) {
            org.w3c.dom.Element nolist_row = (org.w3c.dom.Element)
                                             node_rows.getChildNodes().item(i);

            md.setColumnName(i + 1, nolist_row.getAttribute("attrname"));
            //输出 <LINE attrname="ID" fieldtype="int" width="0" />

            String fieldtype = nolist_row.getAttribute("fieldtype");
            if (fieldtype.equals("dateTime")) {
                md.setColumnType(i + 1, java.sql.Types.TIMESTAMP);
            }
            else if (fieldtype.equals("blob")) {
                md.setColumnType(i + 1, java.sql.Types.LONGVARBINARY);
            }
        }
        prs.setMetaData(md);
        prs.moveToInsertRow();
        org.w3c.dom.NodeList nolist_records = doc.getElementsByTagName(
                "ROWDATA");
        org.w3c.dom.Node node_records = nolist_records.item(0);
        // ROWDATA children are inserted from last to first, each cell read from the row attribute
        // named by its column.
        for (int j = node_records.getChildNodes().getLength() - 1; j >= 0; j--) {
            org.w3c.dom.Element nolist_record = (org.w3c.dom.Element)node_records.getChildNodes().item(j);
            for (int i = 0; i < node_rows.getChildNodes().getLength(); i++) {
                org.w3c.dom.Element nolist_row = (org.w3c.dom.Element)
                                                 node_rows.getChildNodes().item(i);
                String field_name = nolist_row.getAttribute("attrname");
                String fieldtype = nolist_row.getAttribute("fieldtype");

                String record_value = nolist_record.getAttribute(field_name);
                if (fieldtype.equals("dateTime")) {
                    if (record_value != null && !record_value.equals("")) {
                        //格式如 20010919T00:00:00
                      record_value = record_value.replace('T', ' ');
                      record_value = record_value.substring(0, 4) + "-" +
                          record_value.substring(4, 6) + "-" +
                          record_value.substring(6);
                      prs.updateTimestamp( (i + 1),
                          dateBean.strToTimestamp(record_value));
                    }
                    else {
                      prs.updateTimestamp( (i + 1), null);
                    }
                }
                else if (fieldtype.equals("blob")) {
                    if (record_value != null && !record_value.equals("")) {
                        byte[] bytes = java.util.Base64.getMimeDecoder().decode(
                                record_value);
                        ByteArrayInputStream inStream =
                                new ByteArrayInputStream(bytes);
                        bytes = null;
                        prs.updateBinaryStream( (i + 1), inStream,
                                               inStream.available());
                        inStream.close();
                        inStream = null;
                    }
                    else {
                      prs.updateBytes( (i + 1), null);
                    }
                }
                else {
                    prs.updateString( (i + 1), record_value);
                }
          }
            prs.insertRow();

        }

        prs.moveToCurrentRow();
        return prs;
    }

  public String getHtmlClientSet(String jsqry) throws Exception {
    // Both wrappers delegate; only this one also writes the field definitions.
    return getHtmlClientSet_Field(jsqry,true);
  }

  public String getHtmlClientSet_NoField(String jsqry) throws Exception {
    return getHtmlClientSet_Field(jsqry,false);
  }

  /**
   * 服务器端取得客户端队列， 用户显示数据 如图表时，首先给客户以表格显示，提高效率
   * @param jsqry String
   * @throws Exception
   * @return String
   */
    public String getHtmlClientSet_Field(String jsqry,boolean needTitle) throws Exception {
        // Writes script that fills the client object jsqry with the columns and rows of prs,
        // reading from the current cursor position. Column names serve as both name and caption,
        // and rows are built as jsQueryRow objects with zero-based column indexes.
        StringBuffer str = new StringBuffer();
        if(needTitle) {
        	
          int ncount=prs.getMetaData().getColumnCount();
	
          for(int i=1;i<=ncount;i++){
    
              str.append(jsqry).append(".addField(\"").append(prs.getMetaData().
    
                      getColumnName(i)).append("\",")
    
                      .append("\"").append(prs.getMetaData().getColumnName(i)).append("\",")
    
                      .append("\"varchar\",\"label\");\n");
    
          }
      
        }
        str.append("var jsRow ; \n");
        String svalue = "";
        int n = 0;
        while (prs.next()) {
    
            n++;

            str.append("jsRow=new jsQueryRow();\n");//根据返回的jsQry.js来定
            int ncount = prs.getMetaData().getColumnCount();
            for (int i = 1; i <= ncount; i++) {
                str.append("jsRow.addRowValue(").append(i - 1);
                // Date and timestamp columns are formatted by myreq.getDateStringByRowSet. Other
                // columns use getString, or getDecString for names in encFields, and are escaped
                // for a double-quoted string.
                if (prs.getMetaData().getColumnType(i) == java.sql.Types.DATE ||
                        prs.getMetaData().getColumnType(i) == java.sql.Types.TIMESTAMP) {
                    str.append(",\"").append(myreq.getDateStringByRowSet(prs.getString(i))).append("\");\n");
                }
                else {
                        if(encFields!=null){
                          String[] ens=encFields.split(",");
                          boolean bfound=false;
                          for(int j=0;j<ens.length;j++){
                            if(prs.getMetaData().getColumnName(i).equalsIgnoreCase(ens[j])){
                              svalue= myreq.formatStr(prs.getDecString(i));
                              bfound=true;
                              break;
                            }
                          }
                          if (!bfound){
                              svalue= myreq.formatStr(prs.getString(i));
                          }
                        }else{
                    svalue = myreq.formatStr(prs.getString(i));
                        }
                    str.append(",\"").append(this.formatJSData(svalue)).append("\");\n");
                }
            }
          str.append(jsqry).append(".addRow(jsRow);\n");
        }


        String ss=str.toString();
        str=null;
        return ss;
    }

    public void setPrintTitle(String t){
      this.printTitle = t;
    }

    public void setIsRowAlert(boolean isControlRow){
      // Alias of setIsControlRow.
      setIsControlRow(isControlRow);
    }

    /**
     * 设置是否加行提示
     */
    public void setIsControlRow(boolean isControlRow) {
        this.isControlRow = isControlRow;
    }



/**
 * Escapes text for a double-quoted JavaScript string. Backslashes are doubled first so the ones
 * added later stay single. Quotes, CR and LF are then escaped, and '</' becomes '<\/' so a value
 * cannot end the script block. Example: a"b becomes a\"b; null gives an empty string.
 */
private String formatJSData(String s){
  if(s!=null){
    return s.replace("\\","\\\\").replace("\"","\\\"").replace("\r","\\r").replace("\n","\\n").replace("</","<\\/"); 
  }else{
    return "";
    }      
    }

    public String getPrintTitle(String t) {
        // Returns the stored title; the argument is not used.
        return printTitle;
    }

    public void setPrintTitle_JsQry(String title, String opensqltype,
                                    String tb) {
        // Ties printing to table tb: the client object becomes jsQry_<tb> and the select-all box
        // targets tb.
        printTitle = title;
        jsQryOjbName = "jsQry_" + tb;
        jsQryOjbTb = tb;
        openSqlType = opensqltype;
    }

  /**
   * 设置序号列标题
   * @param s String
   */
    public void setNumberField(String s) {
        sNumberField = s;
    }


  /**
   * 重设对象
   */
    public void closeQuery() {
        // Releases everything tied to the last query: it closes the row set, printing any close
        // error, clears and drops parameters and grid fields, and sets SQL to null. Paging state
        // and display options remain. clearSQL restores SQL to empty, while addSQL on the null
        // value would give text beginning with 'null'.
        queryEjbHomeObject = null;
        queryEjbObject = null;

        if (prs != null) {
          try {
              prs.close();
            }
            catch (Exception e) {
              System.out.println("rowset关闭失败"+e.getMessage());
            }
            prs=null;
        }
        if (qryParams != null) {
            qryParams.clear();
        }
        qryParams = null;
        if (grid_Fields != null) {
            grid_Fields.clear();
        }
        grid_Fields = null;
        SQL = null;
    }

  /**
   * 字符串中查找from 部分位置
   * @param text String
   * @param fromStr String
   * @return int
   */
    private int getFromPos(String text, String fromStr) {
      // Returns the index of fromStr outside any parentheses, so a subquery's FROM is skipped.
      // Example: in 'select (select a from b) x from t' with ' from ', the text before '(' has no
      // match, the inner part is skipped, and the search after the last ')' finds the outer one.
      // Without such a match it falls back to the first occurrence anywhere.
      Stack stack = new Stack();
        int beginx = 0;
        int pos = 0;
        int i = 0;
        for (i = 0; i < text.length(); i++) {
            if (text.substring(i, i + 1).equals("(")) {
                String temp = text.substring(beginx, i);

                int p = temp.indexOf(fromStr);
                // A match counts only when the text since the last parenthesis lies at depth 0.
                if (p != -1 && stack.size() == 0) {
                    pos = beginx + p;
                    break;
                }
                else {
                    stack.push(new Integer(i));
                    beginx = i + 1;
                }
            }
            else if (text.substring(i, i + 1).equals(")")) {
                stack.pop();
                beginx = i + 1;
            }
        }
        // 0 doubles as 'not found', so a match at index 0 goes on to the later searches.
        if (pos == 0 && stack.size() == 0 && text.indexOf(fromStr, beginx) != -1) {
            pos = text.indexOf(fromStr, beginx); //括号外的from在最后一个括号之后
        }
      stack=null;
        if (pos == 0) {
            pos = text.indexOf(fromStr);
        }
        return pos;
    }

  /**
   * oracle 查询SQL生成，可读性强
   * @param sql String
   * @param totalCount int
   * @param startIndex int
   * @param size int
   * @return String
   */
    private String intiQuerySQL(String sql, int totalCount, int startIndex,
                                int size, boolean hasOrder) {
      // Wraps sql in Oracle rownum paging for records startIndex to startIndex+size-1, counted
      // from 1; totalCount -1 means the total is unknown. Ordered SQL is always wrapped before
      // rownum is applied, so the ordering happens first.
      StringBuffer querySQL = new StringBuffer();
        // When the page runs past the known total, unordered SQL drops the upper bound and keeps
        // every row from startIndex on.
        if (startIndex + size > totalCount && totalCount != -1) {
            if (startIndex == 1) {
                if (!hasOrder) {
                    querySQL.append(sql).append(sql.toLowerCase().indexOf("where ") > 0 ? " and" : " where").append(" rownum<").append(startIndex + size);
                }
                else {
                    querySQL.append("select my_table.*,rownum as my_rownum from(")
                            .append(sql).append(") my_table ")
                                 .append(" where rownum<").append(startIndex + size);
                }
            }
            else {
                if (!hasOrder) {
                    querySQL.append("select * from (select my_table.*,rownum as my_rownum from(")
                            .append(sql)
                            .append(") my_table ")
                            .append(") where my_rownum>=").append(startIndex);
                }
                else {
                    querySQL.append("select * from (select my_table.*,rownum as my_rownum from(")
                            .append(sql).append(
                                    ") my_table where rownum<").append(startIndex + size)
                                 .append(") where my_rownum>=").append(startIndex);
                }
            }
        }
        else {
            if (startIndex == 1) {
                if (!hasOrder) {
                    querySQL.append(sql).append(sql.toLowerCase().indexOf("where ") > 0 ? " and" : " where").append(" rownum<").append(startIndex + size);
                }
                else {
                    querySQL.append("select my_table.*,rownum as my_rownum from(")
                            .append(sql).append(") my_table ")
                                 .append(" where rownum<").append(startIndex + size);
                }
            }
            else {
                // Example: startIndex 21 and size 20 give an inner 'rownum<41' and an outer
                // 'my_rownum>=21', so rows 21 to 40 come back.
                querySQL.append("select * from (select my_table.*,rownum as my_rownum from(")
                        .append(sql).append(
                                ") my_table where rownum<").append(startIndex + size)
                             .append(") where my_rownum>=").append(startIndex);
            }
        }
      String s =querySQL.toString();
      querySQL=null;
        return s;
    }


  /**
   * 通过数据包服务远程执行SQL并分页取数
   * @param sDataSource String
   * @param sql String
   * @param startIndex int
   * @param pageSize int
   * @param totalsize int
   * @throws Exception
   */
    private pageRowSet getRowSetByParamFormPosByXML(String sDataSource,
        String sql, int startIndex, int pageSize, int totalsize) throws
        Exception {
        //通过sql语句与参数取记录
        int totalCount = 0;
        // Fetches one page through dbPost and, unless the first page already holds the whole
        // result, runs a second count query. The words order, group and distinct, each preceded by
        // a space and found after index 1, mark the SQL as needing a wrapped query.
        boolean needCount = true;
        totalCount = totalsize;
        System.out.println("sql:" + sql);
        int posOrder = sql.toLowerCase().indexOf(" order ");
        int posGroup = sql.toLowerCase().indexOf(" group ");
        int posdistinct = sql.toLowerCase().indexOf(" distinct");

        boolean hasOrder = false;
        if (posOrder > 1 || posGroup > 1 || posdistinct > 1) {
            hasOrder = true;
        }

        dbPost post= new dbPost();
        post.setXxlogin("");
        post.setSjblx("SQLOP");
        System.out.println(intiQuerySQL(sql, totalsize, startIndex, pageSize,
                                        hasOrder));
        String newSql = this.intiQuerySQL(sql, totalsize, startIndex, pageSize,
                                          hasOrder);
       // Only '<' and '>' are turned into entities before posting.
       newSql=newSql.replaceAll("<","&lt;");
       newSql=newSql.replaceAll(">","&gt;");


        post.addParam("SQL",newSql);
        String rev=post.postxx();
        System.out.println(rev);
        rev=post.getDataPack(rev);
        System.out.println(rev);
        pageRowSet crs = openSqlByDataXml(rev);
        //
        int n = 0;
        // Walks to the last row to learn how many rows arrived, then rewinds.
        while (crs.next()) {
            n = crs.getRow();
        }
        crs.beforeFirst();
        // A first page shorter than the page size holds the whole result, so its row count is the
        // total and no count query is needed.
        if (startIndex == 1 && n < pageSize) {
            totalCount = n;
            totalsize = totalCount; //经过第一次查询确认了记录数
            needCount = false;
        }
        else {
            needCount = true;
        }


        if (needCount) {
            int pos1 = 0;
            // Unordered SQL is counted from the text after its outermost ' from ', which is 6
            // characters long. Example: 'select a from t where x=1' gives pos1 8 and 'select
            // count(*) as N from t where x=1'. Ordered SQL is wrapped whole in the count query
            // instead.
            pos1 = getFromPos(sql.toLowerCase(), " from ");

             dbPost postCount= new dbPost();
            postCount.setXxlogin("");
            postCount.setSjblx("SQLOP");

           newSql = hasOrder ? "select  count(*) as N from (" + sql + ")" : "select  count(*) as N from " +
                    sql.substring(pos1 + 6, sql.length());
           newSql=newSql.replaceAll("<","&lt;");
           newSql=newSql.replaceAll(">","&gt;");

           System.out.println(newSql);


            postCount.addParam("SQL",newSql);

            String rev2=postCount.postxx();

            rev2=postCount.getDataPack(rev2);
            // After this call prs holds the count rows. The page rows stay in crs, which is
            // returned, and openSqlByXmlSql assigns it back to prs.
            openSqlByDataXml(rev2);

            System.out.println(rev2);

            //计数结果由openSqlByDataXml放入当前记录集
            if (getRowSet().next()) {
                totalCount = getRowSet().getInt(1);
            }

        }

     // The total stays at the passed totalsize when the count query returns no row.
     crs.setTotalSize(totalCount);
      return crs;
    }

    public static void main(String[] args) {

    }

  /**
   * 是否允许全部数据排序
   * @return boolean
   */
  public boolean getAllDataSort() {
    return allDataSort;
  }

  /**
   * 设置是否可以所有数据排序
   * @param allDataSort boolean
   */
  public void setAllDataSort(boolean allDataSort) {
    this.allDataSort = allDataSort;
  }

  /**
   * 当前页面百分比宽度，如95%时输入0.95
   * @return String
   */
  public String getExtGridWidth() {
    return extGridWidth;
  }

  /**
   * 设置当前页面数据宽度占总宽度的百分比，0.95表示为95%，
   * 默认是为0.99，为全屏的99%
   * @param extGridWidth String
   */
  public void setExtGridWidth(String extGridWidth) {
    this.extGridWidth = extGridWidth;
  }

	/**
	 * Extra name and value pairs emitted as the 'ext' object; ard_JsonAddExtField creates the list
	 * with capacity 5.
	 */
	private gridFields ard_extFields=null;
	/**
	 * Writes the 'fields' array. For each grid field, n is its lower-case name, t a type code, v
	 * is '0' for NODISPLAY and '1' otherwise, and c is the caption.
	 */
	public String ard_jsonForFields(){
	    StringBuffer html = new StringBuffer("");
		 html.append("\"fields\":[");
	     for(int i=0;i<this.getGridFields().getCount();i++) {
	     	 gridField teGf=this.getGridFields().getGridFieldAt(i);
	     	 html.append("{\"n\":\"").append(teGf.getName().toString().toLowerCase()).append("\",\"t\":\"");
			  
	         String sType="s";//d-日期,t-时间,i-整数,f-浮点,s-字符串
	         // Only DATE, TIMESTAMP, BIGINT and FLOAT get their own codes; INTEGER, NUMERIC and
	         // other types fall back to 's'.
	         if(this.getGridFields().getGridFieldAt(i).getSqlType()==java.sql.Types.DATE){
	         	sType="d";
			 }else if(this.getGridFields().getGridFieldAt(i).getSqlType()==java.sql.Types.TIMESTAMP){
			    sType="t";
			 }else if(this.getGridFields().getGridFieldAt(i).getSqlType()==java.sql.Types.BIGINT){
			    sType="i";
			 }else if(this.getGridFields().getGridFieldAt(i).getSqlType()==java.sql.Types.FLOAT){
			 	sType="f";
			 }
			 html.append(sType).append("\",");
			 
	         if(teGf.getGridInputType()==GridInputType.NODISPLAY){
	         	html.append("\"v\":\"0\",");
			 }else{
			 	html.append("\"v\":\"1\",");
			 }
			 html.append("\"c\":\"").append(teGf.getCaption()).append("\"}");
	         
	         if(i<this.getGridFields().getCount()-1) {
	     	   html.append(",");
			 }
	     }
	     html.append("]");
		return html.toString();
	}

	
	/**
	 * Writes the 'datas' array with one object per row, starting from the current cursor position,
	 * keyed by lower-case field names and holding JSON-quoted values. Any row set error becomes a
	 * RuntimeException that carries the original as cause.
	 */
	public String ard_JsonForDatas(){
	   StringBuffer html = new StringBuffer("");
	   html.append("\"datas\":[");
	   int n=0;
	   try {
		   while(this.getRowSet().next()) {
			String svalue="";  
		   	n++;
		     if(n>1){
			   html.append(",");
			 }
		   html.append("{");
		     for(int i=0;i<this.getGridFields().getCount();i++) {
		     	 gridField teGf=this.getGridFields().getGridFieldAt(i);
		     	 html.append("\"").append(teGf.getName().toString().toLowerCase()).append("\":");
		     	 if(this.getGridFields().getGridFieldAt(i).getSqlType()==java.sql.Types.DATE){
		          	svalue=dateBean.formatSqlDateToShortString(this.getRowSet().getSqlDate8(teGf.getName()));
		          }
		          else if(this.getGridFields().getGridFieldAt(i).getSqlType()==java.sql.Types.TIMESTAMP){
		             svalue=this.getRowSet().getDateString(teGf.getName());
		          }
		          else{
		            // Other types are read by the lower-cased field name.
		            svalue=this.getRowSet().getString(teGf.getName().toString().toLowerCase());
		          }
		          
				 html.append(JSONUtils.quote(myreq.formatStr(svalue)));
				 
				 if(i<this.getGridFields().getCount()-1) {
				     html.append(",");
				 }
				 
    		 }
			  html.append("}");
		   }//while
	   }catch(Exception e){throw new RuntimeException(e.getMessage(), e);}
			  html.append("]");
		return html.toString();
	}

	
	/**
	 * Always one object inside the array, empty when no extra fields were added. Names are written
	 * as given and captions are JSON-quoted.
	 */
	public String ard_JsonForExtFields() {
	    StringBuffer html = new StringBuffer("");
		html.append("\"ext\":[");
		 html.append("{");
		 if(ard_extFields!=null){
		      for(int i=0;i<ard_extFields.getCount();i++) {
		     	 gridField teGf=ard_extFields.getGridFieldAt(i);
		     	 html.append("\"").append(teGf.getName()).append("\":").append(JSONUtils.quote(teGf.getCaption()));
	             if(i<ard_extFields.getCount()-1) {
	     	        html.append(",");
			     }
			  }
		  }
		  html.append("}]");
		return html.toString();
	}
	
	/**
	 * Total record count and page count are written as strings.
	 */
	public String ard_JsonForPages(){
	   StringBuffer html = new StringBuffer("");
	     html.append("\"pages\":[");
		 html.append("{");
		 html.append("\"tsize\":\"").append(this.getTotalSize()).append("\",\"pnum\":\"").append(this.getTotalPageCount()).append("\"");
		  html.append("}]");
		return html.toString();
	}
	
	//该数据配合程序使用于ext Grid的主体数据
	public String ard_JsonForFieldsAndDatas(){
	   // Complete grid reply: status code 0 with an empty description, then ext, fields, datas and
	   // pages in that order. It uses up the row set cursor through ard_JsonForDatas.
	   StringBuffer html = new StringBuffer("");
		   html.append("{");
		   html.append("\"sta\":[{\"cod\":\"0\",\"des\":\"\"}],");
		   html.append(this.ard_JsonForExtFields());
		   html.append(",");
		   html.append(this.ard_jsonForFields());
		   html.append(",");
		   html.append(this.ard_JsonForDatas());
		   html.append(",");
		   html.append(this.ard_JsonForPages());
		   html.append("}");
		return html.toString();
	}
	
	
	public void ard_JsonAddExtField(String fname,String fvalue ) {
	   // Creates the extra field list on first use.
	   if(ard_extFields==null){
	    	ard_extFields = new gridFields(5);
	   }
	   ard_extFields.addField(fname,fvalue);
	}
			
	/**
	 * Error reply: the code is inserted as given inside quotes, and the description is
	 * JSON-quoted.
	 */
	public String ard_JsonForError(String errCode,String errDesc) {	   					   					   
		   StringBuffer html = new StringBuffer("");
		   html.append("{");
		   html.append("\"sta\":[{\"cod\":\"").append(errCode).append("\",\"des\":").append(JSONUtils.quote(errDesc)).append("}]");
		   html.append("}");
		 return html.toString();
	}
			
	/**
	 * Success reply carrying only the status and the ext object, for calls that return no rows.
	 */
	public String ard_JsonForSuccess() {	   					   					   
		   StringBuffer html = new StringBuffer("");
		   html.append("{");
		   html.append("\"sta\":[{\"cod\":\"0\",\"des\":\"\"}],");
		   html.append(this.ard_JsonForExtFields());
		   html.append("}");
		 return html.toString();
	}
}
