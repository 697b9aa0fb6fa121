/*
 * Receives remote IIOP calls for the procEjb home interface and passes each one to a home object
 * set through setTarget. _invoke picks a handler by the length of the operation name, then by the
 * exact name. Each handler reads its arguments from the request stream, calls the target, and
 * writes either the result or a declared EJB exception into a reply obtained from the
 * ResponseHandler. Class objects needed for value marshalling are looked up once through loadClass
 * and cached in static fields. setTarget must run before requests arrive, and the orb field
 * follows the delegate so that deactivate can disconnect.
 */
package zalradex.db.ejb;

import java.io.Serializable;
import java.rmi.Remote;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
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

public class _EJSRemoteStatelessprocEjbBeanHome_458dd1aa_Tie extends ObjectImpl implements Tie {
    /**
     * Home object that every request is sent to; while it is null a request fails with
     * NullPointerException, which _invoke wraps as UnknownException.
     */
    private EJSRemoteStatelessprocEjbBeanHome_458dd1aa target = null;

    /**
     * ORB of the current delegate, kept current by _set_delegate; deactivate disconnects only when
     * it is non-null.
     */
    private ORB orb = null;

    /**
     * Repository ids reported by _ids: the bean's home interface first, then EJBHome and two
     * container interfaces.
     */
    private static final String _type_ids[] = { "RMI:zalradex.db.ejb.procEjbHome:0000000000000000", // NOI18N
            "RMI:javax.ejb.EJBHome:0000000000000000", // NOI18N
            "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000", // NOI18N
            "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000" }; //NOI18N

    /**
     * Class cache filled on first use, shared by all instances and written without locking; every
     * write stores the result of the same Class.forName lookup.
     */
    static Class handleClass;

    static Class removeExceptionClass;

    static Class ejbMetaDataClass;

    static Class createExceptionClass;

    /**
     * _in is unused because the getter takes no arguments; the metadata is written as a CORBA
     * value typed by EJBMetaData, and write_value needs the CORBA_2_3 stream cast.
     */
    private OutputStream _get_EJBMetaData(InputStream _in, ResponseHandler _rh) throws Throwable {

        EJBMetaData result = (EJBMetaData) target.getEJBMetaData();

        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _rh.createReply();
        out.write_value((Serializable) result, (ejbMetaDataClass != null) ? ejbMetaDataClass
                : (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")));
        return out;
    }

    private OutputStream _get_homeHandle(InputStream _in, ResponseHandler _rh) throws Throwable {

        HomeHandle result = (HomeHandle) target.getHomeHandle();

        OutputStream out = _rh.createReply();
        // Written as an abstract interface, so the handle goes out as an object reference or as a
        // value depending on its runtime type.
        Util.writeAbstractObject(out, result);
        return out;
    }

    public String[] _ids() {
        return _type_ids;
    }

    public OutputStream _invoke(String arg0, org.omg.CORBA.portable.InputStream arg1, ResponseHandler arg2)
            throws SystemException {

        // A name that matches no case ends in BAD_OPERATION; SystemExceptions pass through
        // unchanged, while any other Throwable, including a runtime exception from the target, is
        // wrapped in UnknownException.
        try {

            InputStream _in = (InputStream) arg1;
            // dispatch on the length of the operation name
            switch (arg0.length()) {

            case 6: // 'create'
                if (arg0.equals("create")) {
                    return create(_in, arg2);
                }
                break;

            case 15: // '_get_homeHandle'
                if (arg0.equals("_get_homeHandle")) {
                    return _get_homeHandle(_in, arg2);
                }
                break;

            case 16: // '_get_EJBMetaData'
                if (arg0.equals("_get_EJBMetaData")) {
                    return _get_EJBMetaData(_in, arg2);
                }
                break;

            // Both overload names are 24 characters ("remove" 6 + "__java_lang_Object" 18), so the
            // length only narrows the choice and equals picks the overload.
            case 24: // 'remove__java_lang_Object', 'remove__javax_ejb_Handle'
                if (arg0.equals("remove__java_lang_Object")) {
                    return remove__java_lang_Object(_in, arg2);
                }
                if (arg0.equals("remove__javax_ejb_Handle")) {
                    return remove__javax_ejb_Handle(_in, arg2);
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
     * Records the delegate's ORB when a delegate is set and clears it when the delegate is
     * removed.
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
     * Turns a missing class into NoClassDefFoundError, an Error, which escapes the handlers'
     * checked exceptions and becomes an UnknownException in _invoke.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * A CreateException becomes a user-exception reply: first the repository id string, then the
     * exception as a value. Any other exception goes up to _invoke.
     */
    private OutputStream create(InputStream _in, ResponseHandler _rh) throws Throwable {
        try {
            procEjbRemote retVal = target.create();
            OutputStream out = _rh.createReply();
            // The new bean's remote object is written as a CORBA object reference.
            Util.writeRemoteObject(out, retVal);
            return out;
        } catch (CreateException ex) {
            String id = "IDL:javax/ejb/CreateEx:1.0"; //NOI18N
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _rh
                    .createExceptionReply();
            out.write_string(id);
            out.write_value(ex, (createExceptionClass != null) ? createExceptionClass
                    : (createExceptionClass = loadClass("javax.ejb.CreateException")));
            return out;
        }

    }

    /**
     * A second call does nothing, because the first clears the delegate and with it orb.
     */
    public void deactivate() {

        if (orb != null) {
            orb.disconnect(this);
            _set_delegate(null);
        }
    }

    public Remote getTarget() {
        return target;
    }

    public ORB orb() {
        return _orb();
    }

    public void orb(ORB orb) {
        orb.connect(this);
    }

    /**
     * The key arrives as a CORBA any. It is read before the try, so a failed read is never treated
     * as a RemoveException.
     */
    private OutputStream remove__java_lang_Object(InputStream _in, ResponseHandler _rh) throws Throwable {
        Object arg_0 = (Object) Util.readAny(_in);
        try {

            target.remove(arg_0);

            // remove returns void, so the reply has no body.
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
     * The handle is read as an abstract interface, so it can arrive as a reference or as a value.
     */
    private OutputStream remove__javax_ejb_Handle(InputStream _in, ResponseHandler _rh) throws Throwable {
        Handle arg_0 = (Handle) _in.read_abstract_interface((handleClass != null) ? handleClass
                : (handleClass = loadClass("javax.ejb.Handle")));
        try {

            target.remove(arg_0);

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
     * Any Remote of another type throws ClassCastException here.
     */
    public void setTarget(Remote target) {
        this.target = (EJSRemoteStatelessprocEjbBeanHome_458dd1aa) target;
    }

    public org.omg.CORBA.Object thisObject() {
        return this;
    }
}
