/*
 * Receives remote IIOP calls for the procEjb remote interface and passes each one to a bean object
 * set through setTarget. _invoke chooses a handler by the sixth character of the operation name,
 * then confirms it with the full name. The standard EJBObject operations (home, handle, primary
 * key, identity test and remove) are called on the target cast to EJSWrapper, while executeProc
 * and setLogParam call the target's own methods. Each handler unmarshals its arguments in
 * declaration order, makes the call and writes the result into a reply. Class objects used for
 * value marshalling are cached in static fields on first use.
 */
package zalradex.db.ejb;

import com.ibm.ejs.container.EJSWrapper;

import java.rmi.Remote;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.ObjectImpl;

import zalradex.db.comm.sqlEjbParams;

public class _EJSRemoteStatelessprocEjbBean_458dd1aa_Tie extends ObjectImpl implements Tie {
    /**
     * Bean object that receives every call; the EJBObject operations reach it through an
     * EJSWrapper cast.
     */
    private EJSRemoteStatelessprocEjbBean_458dd1aa target = null;

    /**
     * ORB of the current delegate; _set_delegate sets and clears it, and deactivate reads it.
     */
    private ORB orb = null;

    private static final String _type_ids[] = {
            "RMI:zalradex.db.ejb.procEjbRemote:0000000000000000", // NOI18N
            "RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000",
            "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000" }; //NOI18N

    /**
     * Class caches filled lazily through loadClass and shared across instances.
     */
    static Class removeExceptionClass;

    static Class ejbObjectClass;

    static Class stringClass;

    static Class sqlEjbParamsClass;

    private OutputStream _get_EJBHome(InputStream _in, ResponseHandler _rh) throws Throwable {

        EJBHome result = (EJBHome) ((EJSWrapper) target).getEJBHome();

        OutputStream out = _rh.createReply();
        // The home is returned as a CORBA object reference.
        Util.writeRemoteObject(out, result);
        return out;
    }

    private OutputStream _get_handle(InputStream _in, ResponseHandler _rh) throws Throwable {

        Handle result = (Handle) ((EJSWrapper) target).getHandle();

        OutputStream out = _rh.createReply();
        // Written as an abstract interface, so the handle travels as a reference or as a value
        // depending on its type.
        Util.writeAbstractObject(out, result);
        return out;
    }

    private OutputStream _get_primaryKey(InputStream _in, ResponseHandler _rh) throws Throwable {

        Object result = (Object) ((EJSWrapper) target).getPrimaryKey();

        OutputStream out = _rh.createReply();
        // The primary key is sent as a CORBA any, the same encoding the home's
        // remove__java_lang_Object reads.
        Util.writeAny(out, result);
        return out;
    }

    public String[] _ids() {
        return _type_ids;
    }

    public OutputStream _invoke(String arg0, org.omg.CORBA.portable.InputStream arg1, ResponseHandler arg2)
            throws SystemException {

        // An operation name shorter than six characters makes charAt throw
        // StringIndexOutOfBoundsException, which ends as UnknownException rather than
        // BAD_OPERATION; an unmatched name gives BAD_OPERATION.
        try {

            InputStream _in = (InputStream) arg1;
            // dispatch on the sixth character of the operation name
            switch (arg0.charAt(5)) {

            case 'E': // '_get_EJBHome'
                if (arg0.equals("_get_EJBHome")) {
                    return _get_EJBHome(_in, arg2);
                }

                break;

            // "remove" has 'e' at index 5 (r,e,m,o,v,e); each case still compares the full name,
            // because other names can share that character.
            case 'e': // 'remove'
                if (arg0.equals("remove")) {
                    return remove(_in, arg2);
                }

                break;

            // Index 5 of "setLogParam" is 'g', and index 5 of "isIdentical" below is 'n'.
            case 'g': // 'setLogParam'
                if (arg0.equals("setLogParam")) {
                    return setLogParam(_in, arg2);
                }

                break;
            case 'h': // '_get_handle'
                if (arg0.equals("_get_handle")) {
                    return _get_handle(_in, arg2);
                }
                break;

            case 'n': // 'isIdentical'
                if (arg0.equals("isIdentical")) {
                    return isIdentical(_in, arg2);
                }

                break;

            case 'p': // '_get_primaryKey'
                if (arg0.equals("_get_primaryKey")) {
                    return _get_primaryKey(_in, arg2);
                }
                break;

            case 't': // 'executeProc'
                if (arg0.equals("executeProc")) {
                    return executeProc(_in, arg2);
                }
                break;
            }
            throw new BAD_OPERATION();
        } catch (SystemException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new UnknownException(ex);
        }
    }

    /**
     * Keeps orb equal to the delegate's ORB, or null once the delegate is cleared.
     */
    public void _set_delegate(Delegate delegate) {
        super._set_delegate(delegate);
        if (delegate != null) {
            orb = _orb();
        } else {
            orb = null;
        }
    }

    /**
     * A missing class becomes NoClassDefFoundError, which _invoke wraps as UnknownException.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Repeated calls are harmless, because orb is null after the first.
     */
    public void deactivate() {
        if (orb != null) {
            orb.disconnect(this);
            _set_delegate(null);
        }
    }

    /**
     * Both strings are read as CORBA values rather than IDL strings, then the parameter object,
     * all in the order the client wrote them.
     */
    private OutputStream executeProc(InputStream _in, ResponseHandler _rh) throws Throwable {
        String arg_0 = (String) _in.read_value((stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
        String arg_1 = (String) _in.read_value((stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
        sqlEjbParams arg_2 = (sqlEjbParams) _in.read_value((sqlEjbParamsClass != null) ? sqlEjbParamsClass
                : (sqlEjbParamsClass = loadClass("zalradex.db.comm.sqlEjbParams")));

        // executeProc declares no exceptions that are handled here, so any failure goes up to
        // _invoke.
        sqlEjbParams result = (sqlEjbParams) target.executeProc(arg_0, arg_1, arg_2);

        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _rh.createReply();
        // The returned parameter object goes back as a value of the same class that was read.
        out.write_value(result, (sqlEjbParamsClass != null) ? sqlEjbParamsClass
                : (sqlEjbParamsClass = loadClass("zalradex.db.comm.sqlEjbParams")));
        return out;
    }

    public Remote getTarget() {
        return target;
    }

    private OutputStream isIdentical(InputStream _in, ResponseHandler _rh) throws Throwable {
        // The argument is read as an object reference narrowed to EJBObject, and the comparison
        // itself is done by the wrapper.
        EJBObject arg_0 = (EJBObject) _in.read_Object((ejbObjectClass != null) ? ejbObjectClass
                : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));

        boolean result = ((EJSWrapper) target).isIdentical(arg_0);

        OutputStream out = _rh.createReply();
        out.write_boolean(result);
        return out;
    }

    public ORB orb() {
        return _orb();
    }

    public void orb(ORB orb) {
        orb.connect(this);
    }

    /**
     * A RemoveException is sent as its repository id followed by the exception value; any other
     * error goes up to _invoke.
     */
    private OutputStream remove(InputStream _in, ResponseHandler _rh) throws Throwable {
        try {

            ((EJSWrapper) target).remove();

            OutputStream out = _rh.createReply();
            return out;
        } catch (RemoveException ex) {
            String id = "IDL:javax/ejb/RemoveEx:1.0"; //NOI18N
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _rh
                    .createExceptionReply();
            out.write_string(id);
            out.write_value(ex, (removeExceptionClass != null) ? removeExceptionClass
                    : (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
            return out;
        }
    }

    /**
     * Two booleans followed by three IDL longs; an IDL long is 32 bits, so each is read into an
     * int.
     */
    private OutputStream setLogParam(InputStream _in, ResponseHandler _rh) throws Throwable {
        boolean arg_0 = _in.read_boolean();
        boolean arg_1 = _in.read_boolean();
        int arg_2 = _in.read_long();
        int arg_3 = _in.read_long();
        int arg_4 = _in.read_long();

        boolean result = target.setLogParam(arg_0, arg_1, arg_2, arg_3, arg_4);

        OutputStream out = _rh.createReply();
        out.write_boolean(result);
        return out;
    }

    /**
     * Any other Remote type throws ClassCastException.
     */
    public void setTarget(Remote target) {
        this.target = (EJSRemoteStatelessprocEjbBean_458dd1aa) target;
    }

    public org.omg.CORBA.Object thisObject() {
        return this;
    }

}
