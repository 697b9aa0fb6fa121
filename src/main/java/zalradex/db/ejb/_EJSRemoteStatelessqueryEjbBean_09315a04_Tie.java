/*
 * Receives remote CORBA/IIOP calls for a stateless query bean, turns each into a plain Java call
 * on the bean wrapper held in target, and writes the result back as a reply. The ORB calls _invoke
 * with an operation name. The switch picks a private handler, which reads the arguments from the
 * request stream in order, calls target, and writes the return value to a stream taken from the
 * ResponseHandler. setTarget must be called before any request, and the ORB link is kept in the
 * orb field through _set_delegate and deactivate. The static Class fields are filled the first
 * time each marshalling type is needed, and shared by all instances.
 */
package zalradex.db.ejb;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.UnknownException;

import zalradex.db.comm.pageRowSet;
import zalradex.db.comm.sqlEjbParams;

public class _EJSRemoteStatelessqueryEjbBean_09315a04_Tie extends org.omg.CORBA_2_3.portable.ObjectImpl
    implements javax.rmi.CORBA.Tie
{

    /**
     * Returns the repository IDs listed in _type_ids, so remote clients can learn which interfaces
     * this object supports.
     */
    public java.lang.String[] _ids()
    {
        return _type_ids;
    }

    /**
     * Routes a request by its operation name, checking the name's length first and then comparing
     * the full name. For example, "isIdentical" has length 11 and shares case 11 with
     * "_get_handle", so both names are tested there. Any name that matches no case falls through
     * to BAD_OPERATION.
     */
    public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String methodName, org.omg.CORBA.portable.InputStream  _in, org.omg.CORBA.portable.ResponseHandler reply)
        throws org.omg.CORBA.SystemException
    {
        try
        {
            // The handlers need the CORBA 2.3 stream for read_value, which reads Serializable
            // values by their class.
            org.omg.CORBA_2_3.portable.InputStream in = (org.omg.CORBA_2_3.portable.InputStream) _in;
            switch( methodName.length() )
            {
                case 6 : // 'remove'
                    if( methodName.equals("remove") )
                        return remove(in, reply);
                    break;
                case 10 : // 'executeSqL'
                    if( methodName.equals("executeSqL") )
                        return executeSqL(in, reply);
                    break;
                case 11 : // '_get_handle', 'isIdentical'
                    if( methodName.equals("_get_handle") )
                        return _get_handle(in, reply);
                    if( methodName.equals("isIdentical") )
                        return isIdentical(in, reply);
                    break;
                case 12 : // '_get_EJBHome'
                    if( methodName.equals("_get_EJBHome") )
                        return _get_EJBHome(in, reply);
                    break;
                case 15 : // '_get_primaryKey'
                    if( methodName.equals("_get_primaryKey") )
                        return _get_primaryKey(in, reply);
                    break;
                case 16 : // 'getRowSetByParam'
                    if( methodName.equals("getRowSetByParam") )
                        return getRowSetByParam(in, reply);
                    break;
                case 22 : // 'getRowSetByParamNoPage'
                    if( methodName.equals("getRowSetByParamNoPage") )
                        return getRowSetByParamNoPage(in, reply);
                    break;
                case 23 : // 'getRowSetByParamFormPos'
                    if( methodName.equals("getRowSetByParamFormPos") )
                        return getRowSetByParamFormPos(in, reply);
                    break;
                case 29 : // 'getRowSetByParamNoPage_GetRow'
                    if( methodName.equals("getRowSetByParamNoPage_GetRow") )
                        return getRowSetByParamNoPage_GetRow(in, reply);
                    break;
                case 31 : // 'getRowSetByParam_ByCutResultSet'
                    if( methodName.equals("getRowSetByParam_ByCutResultSet") )
                        return getRowSetByParam_ByCutResultSet(in, reply);
                    break;
            }
            // Reached only when no case returned, meaning the operation name is not one this
            // object supports.
            throw new BAD_OPERATION();
        }
        catch( SystemException se )
        {
            // CORBA system exceptions, including the BAD_OPERATION above, go back to the ORB
            // unchanged.
            throw se;
        }
        catch( Throwable ex )
        {
            // Any other failure is wrapped in UnknownException so the ORB can report it as a
            // system exception. This covers exceptions from the bean, a null target, and the
            // NoClassDefFoundError from classForName.
            throw new UnknownException(ex);
        }
    }

    /**
     * Detaches from the ORB only while connected. Clearing the delegate afterwards also resets orb
     * to null through _set_delegate, so a second call does nothing.
     */
    public void deactivate()
    {
        if( orb != null )
        {
            orb.disconnect(this);
            _set_delegate(null);
        }
    }

    /**
     * Loads a class needed for marshalling. A missing class becomes an Error rather than a checked
     * exception, so the lazy-init expressions in the handlers can call this inline.
     */
    static java.lang.Class classForName(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch( java.lang.ClassNotFoundException ex )
        {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * The cast means any Remote that is not the bean wrapper type fails here with
     * ClassCastException.
     */
    public void setTarget(java.rmi.Remote target)
    {
        this.target = (EJSRemoteStatelessqueryEjbBean_09315a04)target;
    }

    /**
     * Keeps the orb field in step with the delegate. deactivate reads this field to decide whether
     * a disconnect is needed.
     */
    public void _set_delegate(org.omg.CORBA.portable.Delegate delegate)
    {
        super._set_delegate(delegate);
        if( delegate != null )
            orb = _orb();
        else
            orb = null;
    }

    public org.omg.CORBA.ORB orb()
    {
        return _orb();
    }

    /**
     * Registers this object with the given ORB. The orb field changes only when a delegate is set
     * through _set_delegate.
     */
    public void orb(org.omg.CORBA.ORB o)
    {
        o.connect(this);
    }

    public java.rmi.Remote getTarget()
    {
        return target;
    }

    public org.omg.CORBA.Object thisObject()
    {
        return this;
    }

    /**
     * Returns the bean's home, written as a remote object reference rather than by value.
     */
    private org.omg.CORBA.portable.OutputStream _get_EJBHome(org.omg.CORBA_2_3.portable.InputStream _in, org.omg.CORBA.portable.ResponseHandler reply)
        throws java.lang.Throwable
    {
        // The EJBObject operations go through target's EJSWrapper type rather than the bean
        // interface.
        javax.ejb.EJBHome result = ((com.ibm.ejs.container.EJSWrapper)target).getEJBHome();
        org.omg.CORBA.portable.OutputStream _out = reply.createReply();
        javax.rmi.CORBA.Util.writeRemoteObject(_out, result);
        return _out;
    }

    private org.omg.CORBA.portable.OutputStream _get_handle(org.omg.CORBA_2_3.portable.InputStream _in, org.omg.CORBA.portable.ResponseHandler reply)
        throws java.lang.Throwable
    {
        // A Handle may be an object reference or a value, so writeAbstractObject lets the stream
        // choose how to encode it.
        javax.ejb.Handle result = ((com.ibm.ejs.container.EJSWrapper)target).getHandle();
        org.omg.CORBA.portable.OutputStream _out = reply.createReply();
        javax.rmi.CORBA.Util.writeAbstractObject(_out, result);
        return _out;
    }

    private org.omg.CORBA.portable.OutputStream _get_primaryKey(org.omg.CORBA_2_3.portable.InputStream _in, org.omg.CORBA.portable.ResponseHandler reply)
        throws java.lang.Throwable
    {
        // The primary key's type is not fixed, so it is written as a CORBA any, which carries its
        // own type code.
        java.lang.Object result = ((com.ibm.ejs.container.EJSWrapper)target).getPrimaryKey();
        org.omg.CORBA.portable.OutputStream _out = reply.createReply();
        javax.rmi.CORBA.Util.writeAny(_out, result);
        return _out;
    }

    /**
     * Reads two strings and a sqlEjbParams in the order the client wrote them. The call returns
     * nothing, so the reply body is empty.
     */
    private org.omg.CORBA.portable.OutputStream executeSqL(org.omg.CORBA_2_3.portable.InputStream _in, org.omg.CORBA.portable.ResponseHandler reply)
        throws java.lang.Throwable
    {
        // Each Class cache is filled on first use. If two threads run the first call at once, both
        // may look up the class, but each stores the same Class object.
        java.lang.String arg0 = (java.lang.String)_in.read_value((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
        java.lang.String arg1 = (java.lang.String)_in.read_value((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
        sqlEjbParams arg2 = (sqlEjbParams)_in.read_value((sqlEjbParamsClass != null) ? sqlEjbParamsClass : (sqlEjbParamsClass = classForName("zalradex.db.comm.sqlEjbParams")));
        target.executeSqL(arg0, arg1, arg2);
        return reply.createReply();
    }

    /**
     * Reads the same three values as executeSqL, then four ints, and returns the pageRowSet by
     * value.
     */
    private org.omg.CORBA.portable.OutputStream getRowSetByParam(org.omg.CORBA_2_3.portable.InputStream _in, org.omg.CORBA.portable.ResponseHandler reply)
        throws java.lang.Throwable
    {
        java.lang.String arg0 = (java.lang.String)_in.read_value((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
        java.lang.String arg1 = (java.lang.String)_in.read_value((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
        sqlEjbParams arg2 = (sqlEjbParams)_in.read_value((sqlEjbParamsClass != null) ? sqlEjbParamsClass : (sqlEjbParamsClass = classForName("zalradex.db.comm.sqlEjbParams")));
        // IDL long is 32 bits, so read_long yields a Java int. The four ints must be read in the
        // same order the caller wrote them.
        int arg3 = _in.read_long();
        int arg4 = _in.read_long();
        int arg5 = _in.read_long();
        int arg6 = _in.read_long();
        pageRowSet result = target.getRowSetByParam(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)reply.createReply();
        _out.write_value(result, (pageRowSetClass != null) ? pageRowSetClass : (pageRowSetClass = classForName("zalradex.db.comm.pageRowSet")));
        return _out;
    }

    /**
     * Same layout as getRowSetByParam but with five ints instead of four. A caller that sends only
     * four would leave this read short of data.
     */
    private org.omg.CORBA.portable.OutputStream getRowSetByParamFormPos(org.omg.CORBA_2_3.portable.InputStream _in, org.omg.CORBA.portable.ResponseHandler reply)
        throws java.lang.Throwable
    {
        java.lang.String arg0 = (java.lang.String)_in.read_value((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
        java.lang.String arg1 = (java.lang.String)_in.read_value((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
        sqlEjbParams arg2 = (sqlEjbParams)_in.read_value((sqlEjbParamsClass != null) ? sqlEjbParamsClass : (sqlEjbParamsClass = classForName("zalradex.db.comm.sqlEjbParams")));
        int arg3 = _in.read_long();
        int arg4 = _in.read_long();
        int arg5 = _in.read_long();
        int arg6 = _in.read_long();
        int arg7 = _in.read_long();
        pageRowSet result = target.getRowSetByParamFormPos(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)reply.createReply();
        _out.write_value(result, (pageRowSetClass != null) ? pageRowSetClass : (pageRowSetClass = classForName("zalradex.db.comm.pageRowSet")));
        return _out;
    }

    /**
     * Takes only the two strings and the params object, with no int arguments, and returns a
     * pageRowSet.
     */
    private org.omg.CORBA.portable.OutputStream getRowSetByParamNoPage(org.omg.CORBA_2_3.portable.InputStream _in, org.omg.CORBA.portable.ResponseHandler reply)
        throws java.lang.Throwable
    {
        java.lang.String arg0 = (java.lang.String)_in.read_value((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
        java.lang.String arg1 = (java.lang.String)_in.read_value((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
        sqlEjbParams arg2 = (sqlEjbParams)_in.read_value((sqlEjbParamsClass != null) ? sqlEjbParamsClass : (sqlEjbParamsClass = classForName("zalradex.db.comm.sqlEjbParams")));
        pageRowSet result = target.getRowSetByParamNoPage(arg0, arg1, arg2);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)reply.createReply();
        _out.write_value(result, (pageRowSetClass != null) ? pageRowSetClass : (pageRowSetClass = classForName("zalradex.db.comm.pageRowSet")));
        return _out;
    }

    /**
     * Same request layout as getRowSetByParamNoPage, with the call sent to the bean's _GetRow
     * method.
     */
    private org.omg.CORBA.portable.OutputStream getRowSetByParamNoPage_GetRow(org.omg.CORBA_2_3.portable.InputStream _in, org.omg.CORBA.portable.ResponseHandler reply)
        throws java.lang.Throwable
    {
        java.lang.String arg0 = (java.lang.String)_in.read_value((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
        java.lang.String arg1 = (java.lang.String)_in.read_value((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
        sqlEjbParams arg2 = (sqlEjbParams)_in.read_value((sqlEjbParamsClass != null) ? sqlEjbParamsClass : (sqlEjbParamsClass = classForName("zalradex.db.comm.sqlEjbParams")));
        pageRowSet result = target.getRowSetByParamNoPage_GetRow(arg0, arg1, arg2);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)reply.createReply();
        _out.write_value(result, (pageRowSetClass != null) ? pageRowSetClass : (pageRowSetClass = classForName("zalradex.db.comm.pageRowSet")));
        return _out;
    }

    /**
     * Same argument layout as getRowSetByParam: two strings, params, then four ints.
     */
    private org.omg.CORBA.portable.OutputStream getRowSetByParam_ByCutResultSet(org.omg.CORBA_2_3.portable.InputStream _in, org.omg.CORBA.portable.ResponseHandler reply)
        throws java.lang.Throwable
    {
        java.lang.String arg0 = (java.lang.String)_in.read_value((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
        java.lang.String arg1 = (java.lang.String)_in.read_value((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
        sqlEjbParams arg2 = (sqlEjbParams)_in.read_value((sqlEjbParamsClass != null) ? sqlEjbParamsClass : (sqlEjbParamsClass = classForName("zalradex.db.comm.sqlEjbParams")));
        int arg3 = _in.read_long();
        int arg4 = _in.read_long();
        int arg5 = _in.read_long();
        int arg6 = _in.read_long();
        pageRowSet result = target.getRowSetByParam_ByCutResultSet(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)reply.createReply();
        _out.write_value(result, (pageRowSetClass != null) ? pageRowSetClass : (pageRowSetClass = classForName("zalradex.db.comm.pageRowSet")));
        return _out;
    }

    /**
     * The argument comes as an object reference, so read_Object is used with EJBObject as the
     * expected type. The comparison itself is done by the wrapper.
     */
    private org.omg.CORBA.portable.OutputStream isIdentical(org.omg.CORBA_2_3.portable.InputStream _in, org.omg.CORBA.portable.ResponseHandler reply)
        throws java.lang.Throwable
    {
        javax.ejb.EJBObject arg0 = (javax.ejb.EJBObject)_in.read_Object((ejbObjectClass != null) ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject")));
        boolean result = ((com.ibm.ejs.container.EJSWrapper)target).isIdentical(arg0);
        org.omg.CORBA.portable.OutputStream _out = reply.createReply();
        _out.write_boolean(result);
        return _out;
    }

    /**
     * A RemoveException is sent back as a user exception reply. Any other exception propagates to
     * _invoke and becomes UnknownException.
     */
    private org.omg.CORBA.portable.OutputStream remove(org.omg.CORBA_2_3.portable.InputStream _in, org.omg.CORBA.portable.ResponseHandler reply)
        throws java.lang.Throwable
    {
        try
        {
            ((com.ibm.ejs.container.EJSWrapper)target).remove();
        }
        catch(javax.ejb.RemoveException ex)
        {
            // The exception reply writes this repository ID string first, then the exception
            // value. The client reads the ID to decide which exception to rebuild.
            java.lang.String id = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)reply.createExceptionReply();
            _out.write_string(id);
            _out.write_value(ex, (removeExceptionClass != null) ? removeExceptionClass : (removeExceptionClass = classForName("javax.ejb.RemoveException")));
            return _out;
        }
        // A successful remove has no return value, so a normal empty reply is sent.
        return reply.createReply();
    }

    /**
     * The first entry names the bean's own remote interface, and the later entries name the
     * further interfaces this object reports through _ids.
     */
    private static final java.lang.String _type_ids[] = {
        "RMI:zalradex.db.ejb.queryEjbRemote:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000", "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000"
    };
    /**
     * The Class caches below are null until a handler first needs that type, and are then reused
     * by every instance.
     */
    static java.lang.Class removeExceptionClass;
    static java.lang.Class ejbObjectClass;
    static java.lang.Class stringClass;
    static java.lang.Class sqlEjbParamsClass;
    static java.lang.Class pageRowSetClass;
    /**
     * Stays null until setTarget is called. Each handler dereferences it with no check.
     */
    private EJSRemoteStatelessqueryEjbBean_09315a04 target;
    /**
     * Set only by _set_delegate, and non-null only while a delegate is attached.
     */
    private org.omg.CORBA.ORB orb;

    /**
     * Creates the object disconnected and without a target. The ORB connection and setTarget must
     * come before any request is dispatched.
     */
    public _EJSRemoteStatelessqueryEjbBean_09315a04_Tie()
    {
        target = null;
        orb = null;
    }
}
