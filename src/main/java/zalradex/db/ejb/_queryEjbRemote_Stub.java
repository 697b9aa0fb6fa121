/*
 * Acts as the client-side RMI-IIOP proxy for queryEjbRemote, so callers reach the bean's query
 * methods and the standard EJBObject operations as ordinary Java calls. Each method first asks
 * Util.isLocal whether the target lives in this ORB: if not, it writes the arguments into a CORBA
 * request, sends it, reads the reply and maps CORBA errors to RemoteException; if so, it fetches
 * the servant, calls it directly and copies arguments, results and exceptions through the ORB to
 * keep pass-by-value semantics. On a RemarshalException, or when no servant is handed out, a
 * method calls itself again with the same arguments. Class objects for marshalling are loaded on
 * first use and cached in static fields shared by all methods.
 */
package zalradex.db.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.OutputStream;

import zalradex.db.comm.pageRowSet;
import zalradex.db.comm.sqlEjbParams;

/**
 * The inherited Stub and ObjectImpl supply _request, _invoke, _releaseReply, _servant_preinvoke
 * and _orb, all of which work through the delegate attached to this instance.
 */
public class _queryEjbRemote_Stub extends Stub implements queryEjbRemote
{

    /**
     * The ORB uses these repository IDs for type checks such as _is_a when the reference is
     * narrowed to queryEjbRemote or EJBObject.
     */
    public String[] _ids()
    {
        return __ids;
    }

    /**
     * Sends the two strings and the parameter object and waits for completion; there is no return
     * value, so a successful reply carries nothing to read.
     */
    public void executeSqL(String s, String s1, sqlEjbParams pageParams)
        throws RemoteException
    {
        // isLocal is true only when the servant is in the same ORB, which selects the direct-call
        // path at the bottom of the method instead of the wire.
        if(!Util.isLocal(this))
        {
            try
            {
                InputStream in = null;
                try
                {
                    // The true flag asks for a reply; without it the call would be one-way and
                    // server exceptions would never come back.
                    OutputStream out = (OutputStream) _request("executeSqL", true);
                    // Strings and sqlEjbParams go as valuetypes; the ternary loads the Class on
                    // the first call, stores it in the static field and reuses it afterwards.
                    out.write_value(s, class$java$lang$String == null ? (class$java$lang$String = _classForName("java.lang.String")) : class$java$lang$String);
                    out.write_value(s1, class$java$lang$String == null ? (class$java$lang$String = _classForName("java.lang.String")) : class$java$lang$String);
                    out.write_value(pageParams, class$zalradex$db$comm$sqlEjbParams == null ? (class$zalradex$db$comm$sqlEjbParams = _classForName("zalradex.db.comm.sqlEjbParams")) : class$zalradex$db$comm$sqlEjbParams);
                    // The returned reply stream is not kept because nothing follows in it, so in
                    // stays null and the finally block releases null.
                    _invoke(out);
                    return;
                }
                catch(ApplicationException ex)
                {
                    in = ex.getInputStream();
                    // A server exception's reply begins with its repository ID; executeSqL
                    // declares no application exception, so every such ID is reported as
                    // UnexpectedException carrying that ID.
                    String id = in.read_string();
                    throw new UnexpectedException(id);
                }
                catch(RemarshalException ignored) { }
                finally
                {
                    // Runs on success, application exception and remarshal alike, handing the
                    // reply stream back to the ORB before the method returns or retries.
                    _releaseReply(in);
                }

                // the request has to be sent again
                executeSqL(s, s1, pageParams);
                // Reached only after a RemarshalException, once the recursive retry has finished.
                return;
            }
            catch(SystemException ex)
            {
                // CORBA system exceptions become the matching java.rmi exceptions, for example
                // OBJECT_NOT_EXIST becomes NoSuchObjectException, so callers see only the
                // RemoteException family.
                throw Util.mapSystemException(ex);
            }
        }
        // The class passed here is the interface the servant must implement; a null result means
        // the servant cannot be used in-process right now.
        ServantObject servantobject = _servant_preinvoke("executeSqL", class$zalradex$db$ejb$queryEjbRemote == null ? (class$zalradex$db$ejb$queryEjbRemote = _classForName("zalradex.db.ejb.queryEjbRemote")) : class$zalradex$db$ejb$queryEjbRemote);
        if(servantobject == null)
        {
            // Calling the method again repeats the isLocal check, so the call goes remote if the
            // object is no longer local, or asks for the servant once more.
            executeSqL(s, s1, pageParams);
            return;
        }
        try
        {
            // The three arguments are copied together so that references shared between them stay
            // shared in the copies, and the bean cannot change the caller's objects.
            Object copies[] = Util.copyObjects(new Object[] {
                s, s1, pageParams
            }, _orb());
            String sCopy = (String)copies[0];
            String s1Copy = (String)copies[1];
            sqlEjbParams paramsCopy = (sqlEjbParams)copies[2];
            ((queryEjbRemote)servantobject.servant).executeSqL(sCopy, s1Copy, paramsCopy);
            // No result to copy; the finally block still runs postinvoke before returning.
            return;
        }
        catch(Throwable throwable)
        {
            // The exception is copied before wrapping so the caller never holds the bean's own
            // instance; wrapException then turns it into the form the client signature allows.
            Throwable copied = (Throwable)Util.copyObject(throwable, _orb());
            throw Util.wrapException(copied);
        }
        finally
        {
            // Every successful _servant_preinvoke must be paired with this call, even when the
            // servant throws, or the ORB keeps the servant checked out.
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Reads the home the bean was created from; the operation name uses the _get_ attribute form
     * because the getter is mapped as an IDL attribute.
     */
    public EJBHome getEJBHome()
        throws RemoteException
    {
        if(!Util.isLocal(this))
        {
            try
            {
                InputStream in = null;
                try
                {
                    in = _invoke(_request("_get_EJBHome", true));
                    // read_Object with the EJBHome class returns a reference usable as EJBHome,
                    // which makes the cast hold.
                    EJBHome ejbhome = (EJBHome)in.read_Object(class$javax$ejb$EJBHome == null ? (class$javax$ejb$EJBHome = _classForName("javax.ejb.EJBHome")) : class$javax$ejb$EJBHome);
                    return ejbhome;
                }
                catch(ApplicationException ex)
                {
                    in = ex.getInputStream();
                    String id = in.read_string();
                    // Like every method here except remove, any application exception ID is
                    // unexpected because only RemoteException is declared.
                    throw new UnexpectedException(id);
                }
                catch(RemarshalException ignored) { }
                finally
                {
                    _releaseReply(in);
                }

                // Retry after remarshal; each retry is a new request with a new reply stream.
                return getEJBHome();
            }
            catch(SystemException ex)
            {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject servantobject = _servant_preinvoke("_get_EJBHome", class$javax$ejb$EJBObject == null ? (class$javax$ejb$EJBObject = _classForName("javax.ejb.EJBObject")) : class$javax$ejb$EJBObject);
        // No servant available, so start over and let isLocal choose the path again.
        if(servantobject == null)
            return getEJBHome();
        try
        {
            // The home from the servant is copied through the ORB so local callers get the same
            // by-value view a remote caller would.
            EJBHome home = (EJBHome)Util.copyObject(((EJBObject)servantobject.servant).getEJBHome(), _orb());
            return home;
        }
        catch(Throwable throwable)
        {
            Throwable copied = (Throwable)Util.copyObject(throwable, _orb());
            throw Util.wrapException(copied);
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Returns a serializable Handle from which the same bean reference can later be rebuilt.
     */
    public Handle getHandle()
        throws RemoteException
    {
        if(!Util.isLocal(this))
        {
            try
            {
                // A CORBA_2_3 stream is needed here because read_abstract_interface is only
                // defined on that subtype.
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try
                {
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_request("_get_handle", true));
                    // Handle is read as an abstract interface, so the reply may hold either an
                    // object reference or a value, and the stream decides which from the encoding.
                    Handle handle = (Handle)in.read_abstract_interface(class$javax$ejb$Handle == null ? (class$javax$ejb$Handle = _classForName("javax.ejb.Handle")) : class$javax$ejb$Handle);
                    return handle;
                }
                catch(ApplicationException ex)
                {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    throw new UnexpectedException(id);
                }
                catch(RemarshalException ignored) { }
                finally
                {
                    _releaseReply(in);
                }
                // Same remarshal retry as the other methods, with the new reply read afresh.
                return getHandle();
            }
            catch(SystemException ex)
            {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject servantobject = _servant_preinvoke("_get_handle", class$javax$ejb$EJBObject == null ? (class$javax$ejb$EJBObject = _classForName("javax.ejb.EJBObject")) : class$javax$ejb$EJBObject);
        if(servantobject == null)
            return getHandle();
        try
        {
            // The handle is copied so the caller cannot change the servant's instance.
            Handle handle = (Handle)Util.copyObject(((EJBObject)servantobject.servant).getHandle(), _orb());
            return handle;
        }
        catch(Throwable throwable)
        {
            Throwable copied = (Throwable)Util.copyObject(throwable, _orb());
            throw Util.wrapException(copied);
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Returns the bean's primary key, typed only as Object.
     */
    public Object getPrimaryKey()
        throws RemoteException
    {
        if(!Util.isLocal(this))
        {
            try
            {
                InputStream in = null;
                try
                {
                    in = _invoke(_request("_get_primaryKey", true));
                    // Because the declared type is Object, the key travels as a CORBA any and
                    // readAny rebuilds whatever Java type it holds.
                    Object obj = Util.readAny(in);
                    return obj;
                }
                catch(ApplicationException ex)
                {
                    in = ex.getInputStream();
                    String id = in.read_string();
                    throw new UnexpectedException(id);
                }
                catch(RemarshalException ignored) { }
                finally
                {
                    _releaseReply(in);
                }

                // Retry after remarshal.
                return getPrimaryKey();
            }
            catch(SystemException ex)
            {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject servantobject = _servant_preinvoke("_get_primaryKey", class$javax$ejb$EJBObject == null ? (class$javax$ejb$EJBObject = _classForName("javax.ejb.EJBObject")) : class$javax$ejb$EJBObject);
        if(servantobject == null)
            return getPrimaryKey();
        try
        {
            // The key is copied through the ORB like the other local results.
            Object key = Util.copyObject(((EJBObject)servantobject.servant).getPrimaryKey(), _orb());
            return key;
        }
        catch(Throwable throwable)
        {
            Throwable copied = (Throwable)Util.copyObject(throwable, _orb());
            throw Util.wrapException(copied);
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Sends two strings, the parameter object and four ints, and gets a pageRowSet back.
     */
    public pageRowSet getRowSetByParam(String s, String s1, sqlEjbParams pageParams, 
            int i, int j, int k, int l)
        throws RemoteException
    {
        if(!Util.isLocal(this))
        {
            try
            {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try
                {
                    // The written order must equal the server's read order: s, s1, pageParams,
                    // then i, j, k, l; swapping any two would misassign values on the bean side.
                    OutputStream out = (OutputStream) _request("getRowSetByParam", true);
                    out.write_value(s, class$java$lang$String == null ? (class$java$lang$String = _classForName("java.lang.String")) : class$java$lang$String);
                    out.write_value(s1, class$java$lang$String == null ? (class$java$lang$String = _classForName("java.lang.String")) : class$java$lang$String);
                    out.write_value(pageParams, 
                            class$zalradex$db$comm$sqlEjbParams == null ? (class$zalradex$db$comm$sqlEjbParams = _classForName("zalradex.db.comm.sqlEjbParams")) : class$zalradex$db$comm$sqlEjbParams);
                    // An IDL long is 32 bits, matching Java int, so each write_long carries one
                    // int exactly; calling with i=1, j=20, k=0, l=0 puts four 32-bit values after
                    // the params value.
                    out.write_long(i);
                    out.write_long(j);
                    out.write_long(k);
                    out.write_long(l);
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                    // The row set comes back as a valuetype, so the caller gets its own
                    // deserialized copy rather than a remote reference.
                    pageRowSet result = (pageRowSet)in.read_value(class$zalradex$db$comm$pageRowSet == null ? (class$zalradex$db$comm$pageRowSet = _classForName("zalradex.db.comm.pageRowSet")) : class$zalradex$db$comm$pageRowSet);
                    return result;
                }
                catch(ApplicationException ex)
                {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    throw new UnexpectedException(id);
                }
                catch(RemarshalException ignored) { }
                finally
                {
                    _releaseReply(in);
                }
                // Retry after remarshal, passing the same seven arguments unchanged.
                return getRowSetByParam(s, s1, pageParams, i, j, k, l);
            }
            catch(SystemException ex)
            {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject servantobject = _servant_preinvoke("getRowSetByParam", class$zalradex$db$ejb$queryEjbRemote == null ? (class$zalradex$db$ejb$queryEjbRemote = _classForName("zalradex.db.ejb.queryEjbRemote")) : class$zalradex$db$ejb$queryEjbRemote);
        if(servantobject == null)
            return getRowSetByParam(s, s1, pageParams, i, j, k, l);
        try
        {
            // Only the three object arguments are copied; the ints are primitives, already passed
            // by value.
            Object copies[] = Util.copyObjects(new Object[] {
                s, s1, pageParams
            }, _orb());
            String sCopy = (String)copies[0];
            String s1Copy = (String)copies[1];
            sqlEjbParams paramsCopy = (sqlEjbParams)copies[2];
            // The returned pageRowSet is copied through the ORB, so changes the caller makes to it
            // never reach the servant's object.
            pageRowSet result = (pageRowSet)Util.copyObject(((queryEjbRemote)servantobject.servant).getRowSetByParam(sCopy, s1Copy, paramsCopy, i, j, k, l), _orb());
            return result;
        }
        catch(Throwable throwable)
        {
            Throwable copied = (Throwable)Util.copyObject(throwable, _orb());
            throw Util.wrapException(copied);
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Same shape as getRowSetByParam with a fifth int, m, written last.
     */
    public pageRowSet getRowSetByParamFormPos(String s, String s1, sqlEjbParams pageParams, 
            int i, int j, int k, int l, int m)
        throws RemoteException
    {
        if(!Util.isLocal(this))
        {
            try
            {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try
                {
                    // The operation name must equal the server's method name exactly, because the
                    // server dispatches on this string.
                    OutputStream out = (OutputStream) _request("getRowSetByParamFormPos", true);
                    out.write_value(s, class$java$lang$String == null ? (class$java$lang$String = _classForName("java.lang.String")) : class$java$lang$String);
                    out.write_value(s1, class$java$lang$String == null ? (class$java$lang$String = _classForName("java.lang.String")) : class$java$lang$String);
                    out.write_value(pageParams, 
                            class$zalradex$db$comm$sqlEjbParams == null ? (class$zalradex$db$comm$sqlEjbParams = _classForName("zalradex.db.comm.sqlEjbParams")) : class$zalradex$db$comm$sqlEjbParams);
                    out.write_long(i);
                    out.write_long(j);
                    out.write_long(k);
                    out.write_long(l);
                    // m is written after l, keeping argument order i, j, k, l, m on the wire.
                    out.write_long(m);
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                    pageRowSet result = (pageRowSet)in.read_value(class$zalradex$db$comm$pageRowSet == null ? (class$zalradex$db$comm$pageRowSet = _classForName("zalradex.db.comm.pageRowSet")) : class$zalradex$db$comm$pageRowSet);
                    return result;
                }
                catch(ApplicationException ex)
                {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    throw new UnexpectedException(id);
                }
                catch(RemarshalException ignored) { }
                finally
                {
                    _releaseReply(in);
                }
                // Retry after remarshal with all eight arguments.
                return getRowSetByParamFormPos(s, s1, pageParams, i, j, k, l, m);
            }
            catch(SystemException ex)
            {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject servantobject = _servant_preinvoke("getRowSetByParamFormPos", class$zalradex$db$ejb$queryEjbRemote == null ? (class$zalradex$db$ejb$queryEjbRemote = _classForName("zalradex.db.ejb.queryEjbRemote")) : class$zalradex$db$ejb$queryEjbRemote);
        if(servantobject == null)
            return getRowSetByParamFormPos(s, s1, pageParams, i, j, k, l, m);
        try
        {
            Object copies[] = Util.copyObjects(new Object[] {
                s, s1, pageParams
            }, _orb());
            String sCopy = (String)copies[0];
            String s1Copy = (String)copies[1];
            sqlEjbParams paramsCopy = (sqlEjbParams)copies[2];
            // Only the returned row set is copied here; the five ints go straight through.
            pageRowSet result = (pageRowSet)Util.copyObject(((queryEjbRemote)servantobject.servant).getRowSetByParamFormPos(sCopy, s1Copy, paramsCopy, i, j, k, l, m), _orb());
            return result;
        }
        catch(Throwable throwable)
        {
            Throwable copied = (Throwable)Util.copyObject(throwable, _orb());
            throw Util.wrapException(copied);
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Takes only the two strings and the parameter object, with no int arguments before the reply.
     */
    public pageRowSet getRowSetByParamNoPage(String s, String s1, sqlEjbParams pageParams)
        throws RemoteException
    {
        if(!Util.isLocal(this))
        {
            try
            {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try
                {
                    OutputStream out = (OutputStream) _request("getRowSetByParamNoPage", true);
                    out.write_value(s, class$java$lang$String == null ? (class$java$lang$String = _classForName("java.lang.String")) : class$java$lang$String);
                    out.write_value(s1, class$java$lang$String == null ? (class$java$lang$String = _classForName("java.lang.String")) : class$java$lang$String);
                    // Nothing follows the params value, so the request ends here and the reply is
                    // read straight after _invoke.
                    out.write_value(pageParams, class$zalradex$db$comm$sqlEjbParams == null ? (class$zalradex$db$comm$sqlEjbParams = _classForName("zalradex.db.comm.sqlEjbParams")) : class$zalradex$db$comm$sqlEjbParams);
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                    pageRowSet result = (pageRowSet)in.read_value(class$zalradex$db$comm$pageRowSet == null ? (class$zalradex$db$comm$pageRowSet = _classForName("zalradex.db.comm.pageRowSet")) : class$zalradex$db$comm$pageRowSet);
                    return result;
                }
                catch(ApplicationException ex)
                {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    throw new UnexpectedException(id);
                }
                catch(RemarshalException ignored) { }
                finally
                {
                    _releaseReply(in);
                }
                // Retry after remarshal.
                return getRowSetByParamNoPage(s, s1, pageParams);
            }
            catch(SystemException ex)
            {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject servantobject = _servant_preinvoke("getRowSetByParamNoPage", class$zalradex$db$ejb$queryEjbRemote == null ? (class$zalradex$db$ejb$queryEjbRemote = _classForName("zalradex.db.ejb.queryEjbRemote")) : class$zalradex$db$ejb$queryEjbRemote);
        if(servantobject == null)
            return getRowSetByParamNoPage(s, s1, pageParams);
        try
        {
            Object copies[] = Util.copyObjects(new Object[] {
                s, s1, pageParams
            }, _orb());
            String sCopy = (String)copies[0];
            String s1Copy = (String)copies[1];
            sqlEjbParams paramsCopy = (sqlEjbParams)copies[2];
            // Result copied before it reaches the caller, as in the other row-set methods.
            pageRowSet result = (pageRowSet)Util.copyObject(((queryEjbRemote)servantobject.servant).getRowSetByParamNoPage(sCopy, s1Copy, paramsCopy), _orb());
            return result;
        }
        catch(Throwable throwable)
        {
            Throwable copied = (Throwable)Util.copyObject(throwable, _orb());
            throw Util.wrapException(copied);
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Same marshalling as getRowSetByParamNoPage, differing only in the operation name the server
     * dispatches on.
     */
    public pageRowSet getRowSetByParamNoPage_GetRow(String s, String s1, sqlEjbParams pageParams)
        throws RemoteException
    {
        if(!Util.isLocal(this))
        {
            try
            {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try
                {
                    OutputStream out = (OutputStream) _request("getRowSetByParamNoPage_GetRow", true);
                    out.write_value(s, class$java$lang$String == null ? (class$java$lang$String = _classForName("java.lang.String")) : class$java$lang$String);
                    out.write_value(s1, class$java$lang$String == null ? (class$java$lang$String = _classForName("java.lang.String")) : class$java$lang$String);
                    out.write_value(pageParams, class$zalradex$db$comm$sqlEjbParams == null ? (class$zalradex$db$comm$sqlEjbParams = _classForName("zalradex.db.comm.sqlEjbParams")) : class$zalradex$db$comm$sqlEjbParams);
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                    // The reply is read with the pageRowSet class so the stream can check and
                    // build the value's type.
                    pageRowSet result = (pageRowSet)in.read_value(class$zalradex$db$comm$pageRowSet == null ? (class$zalradex$db$comm$pageRowSet = _classForName("zalradex.db.comm.pageRowSet")) : class$zalradex$db$comm$pageRowSet);
                    return result;
                }
                catch(ApplicationException ex)
                {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    throw new UnexpectedException(id);
                }
                catch(RemarshalException ignored) { }
                finally
                {
                    _releaseReply(in);
                }
                // Retry after remarshal.
                return getRowSetByParamNoPage_GetRow(s, s1, pageParams);
            }
            catch(SystemException ex)
            {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject servantobject = _servant_preinvoke("getRowSetByParamNoPage_GetRow", class$zalradex$db$ejb$queryEjbRemote == null ? (class$zalradex$db$ejb$queryEjbRemote = _classForName("zalradex.db.ejb.queryEjbRemote")) : class$zalradex$db$ejb$queryEjbRemote);
        if(servantobject == null)
            return getRowSetByParamNoPage_GetRow(s, s1, pageParams);
        try
        {
            Object copies[] = Util.copyObjects(new Object[] {
                s, s1, pageParams
            }, _orb());
            String sCopy = (String)copies[0];
            String s1Copy = (String)copies[1];
            sqlEjbParams paramsCopy = (sqlEjbParams)copies[2];
            // Result copied through the ORB before return.
            pageRowSet result = (pageRowSet)Util.copyObject(((queryEjbRemote)servantobject.servant).getRowSetByParamNoPage_GetRow(sCopy, s1Copy, paramsCopy), _orb());
            return result;
        }
        catch(Throwable throwable)
        {
            Throwable copied = (Throwable)Util.copyObject(throwable, _orb());
            throw Util.wrapException(copied);
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Same wire layout as getRowSetByParam: two strings, the params value and four ints, under its
     * own operation name.
     */
    public pageRowSet getRowSetByParam_ByCutResultSet(String s, String s1, sqlEjbParams pageParams, 
            int i, int j, int k, int l)
        throws RemoteException
    {
        if(!Util.isLocal(this))
        {
            try
            {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try
                {
                    OutputStream out = (OutputStream) _request("getRowSetByParam_ByCutResultSet", true);
                    out.write_value(s, class$java$lang$String == null ? (class$java$lang$String = _classForName("java.lang.String")) : class$java$lang$String);
                    out.write_value(s1, class$java$lang$String == null ? (class$java$lang$String = _classForName("java.lang.String")) : class$java$lang$String);
                    out.write_value(pageParams, 
                            class$zalradex$db$comm$sqlEjbParams == null ? (class$zalradex$db$comm$sqlEjbParams = _classForName("zalradex.db.comm.sqlEjbParams")) : class$zalradex$db$comm$sqlEjbParams);
                    // Four 32-bit ints follow the params value in order i, j, k, l.
                    out.write_long(i);
                    out.write_long(j);
                    out.write_long(k);
                    out.write_long(l);
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                    pageRowSet result = (pageRowSet)in.read_value(class$zalradex$db$comm$pageRowSet == null ? (class$zalradex$db$comm$pageRowSet = _classForName("zalradex.db.comm.pageRowSet")) : class$zalradex$db$comm$pageRowSet);
                    return result;
                }
                catch(ApplicationException ex)
                {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    throw new UnexpectedException(id);
                }
                catch(RemarshalException ignored) { }
                finally
                {
                    _releaseReply(in);
                }
                // Retry after remarshal with the same seven arguments.
                return getRowSetByParam_ByCutResultSet(s, s1, pageParams, i, j, k, l);
            }
            catch(SystemException ex)
            {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject servantobject = _servant_preinvoke("getRowSetByParam_ByCutResultSet", class$zalradex$db$ejb$queryEjbRemote == null ? (class$zalradex$db$ejb$queryEjbRemote = _classForName("zalradex.db.ejb.queryEjbRemote")) : class$zalradex$db$ejb$queryEjbRemote);
        if(servantobject == null)
            return getRowSetByParam_ByCutResultSet(s, s1, pageParams, i, j, k, l);
        try
        {
            Object copies[] = Util.copyObjects(new Object[] {
                s, s1, pageParams
            }, _orb());
            String sCopy = (String)copies[0];
            String s1Copy = (String)copies[1];
            sqlEjbParams paramsCopy = (sqlEjbParams)copies[2];
            // Primitive arguments pass unchanged; only the object arguments and the result are
            // copied.
            pageRowSet result = (pageRowSet)Util.copyObject(((queryEjbRemote)servantobject.servant).getRowSetByParam_ByCutResultSet(sCopy, s1Copy, paramsCopy, i, j, k, l), _orb());
            return result;
        }
        catch(Throwable throwable)
        {
            Throwable copied = (Throwable)Util.copyObject(throwable, _orb());
            throw Util.wrapException(copied);
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Asks the bean whether o refers to the same EJB object and returns the bean's answer.
     */
    public boolean isIdentical(EJBObject o)
        throws RemoteException
    {
        if(!Util.isLocal(this))
        {
            try
            {
                InputStream in = null;
                try
                {
                    // A plain OutputStream is enough because only an object reference is written,
                    // not valuetypes.
                    org.omg.CORBA.portable.OutputStream out = _request("isIdentical", true);
                    // writeRemoteObject writes o as a CORBA object reference rather than a value,
                    // so the server compares references.
                    Util.writeRemoteObject(out, o);
                    in = _invoke(out);
                    // The reply holds just one boolean.
                    boolean identical = in.read_boolean();
                    return identical;
                }
                catch(ApplicationException ex)
                {
                    in = ex.getInputStream();
                    String id = in.read_string();
                    throw new UnexpectedException(id);
                }
                catch(RemarshalException ignored) { }
                finally
                {
                    _releaseReply(in);
                }
                // Retry after remarshal.
                return isIdentical(o);
            }
            catch(SystemException ex)
            {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject servantobject = _servant_preinvoke("isIdentical", class$javax$ejb$EJBObject == null ? (class$javax$ejb$EJBObject = _classForName("javax.ejb.EJBObject")) : class$javax$ejb$EJBObject);
        if(servantobject == null)
            return isIdentical(o);
        try
        {
            // o goes through copyObject like any other argument before reaching the servant.
            EJBObject ejbobject = (EJBObject)Util.copyObject(o, _orb());
            boolean identical = ((EJBObject)servantobject.servant).isIdentical(ejbobject);
            return identical;
        }
        catch(Throwable throwable)
        {
            Throwable copied = (Throwable)Util.copyObject(throwable, _orb());
            throw Util.wrapException(copied);
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * Removes the bean; the only method here whose reply may carry a declared application
     * exception.
     */
    public void remove()
        throws RemoteException, RemoveException
    {
        if(!Util.isLocal(this))
        {
            try
            {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try
                {
                    // The reply stream of a void call is not kept, so in stays null on success.
                    _invoke(_request("remove", true));
                    return;
                }
                catch(ApplicationException ex)
                {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    // Only this repository ID is turned back into a RemoveException; any other ID
                    // still ends as UnexpectedException.
                    if(id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                        throw (RemoveException)in.read_value(class$javax$ejb$RemoveException == null ? (class$javax$ejb$RemoveException = _classForName("javax.ejb.RemoveException")) : class$javax$ejb$RemoveException);
                    else
                        throw new UnexpectedException(id);
                }
                catch(RemarshalException ignored) { }
                finally
                {
                    _releaseReply(in);
                }
                // Retry after remarshal; a RemoveException from the retry passes up unchanged.
                remove();
                return;
            }
            catch(SystemException ex)
            {
                throw Util.mapSystemException(ex);
            }
        }
        // postinvoke in the finally block releases the servant whether remove succeeds or throws.
        ServantObject servantobject = _servant_preinvoke("remove", class$javax$ejb$EJBObject == null ? (class$javax$ejb$EJBObject = _classForName("javax.ejb.EJBObject")) : class$javax$ejb$EJBObject);
        if(servantobject == null)
        {
            remove();
            return;
        }
        try
        {
            ((EJBObject)servantobject.servant).remove();
            return;
        }
        catch(Throwable throwable)
        {
            Throwable copied = (Throwable)Util.copyObject(throwable, _orb());
            // Local path keeps the same contract: a copied RemoveException is rethrown as itself,
            // and anything else is wrapped like in the other methods.
            if(copied instanceof RemoveException)
                throw (RemoveException)copied;
            else
                throw Util.wrapException(copied);
        }
        finally
        {
            _servant_postinvoke(servantobject);
        }
    }

    /**
     * A delegate must be set on the instance before any call, because isLocal, _request and
     * _invoke all work through it.
     */
    public _queryEjbRemote_Stub()
    {
    }

    /**
     * Each of these Class caches is null until its first use and then holds the loaded class; if
     * two threads race, both call _classForName and store the same class.
     */
    static Class class$javax$ejb$EJBHome;
    static Class class$javax$ejb$EJBObject;
    static Class class$javax$ejb$RemoveException;
    static Class class$javax$ejb$Handle;
    static Class class$java$lang$String;
    static Class class$zalradex$db$comm$sqlEjbParams;
    static Class class$zalradex$db$ejb$queryEjbRemote;
    /**
     * The most derived interface comes first, then EJBObject, and _ids hands this array out for
     * the ORB's type checks.
     */
    private static final String __ids[] = {
        "RMI:zalradex.db.ejb.queryEjbRemote:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000"
    };
    static Class class$zalradex$db$comm$pageRowSet;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lookups
     * can sit inside expressions with no try block at each call site.
     */
    static Class _classForName(String s)
    {
        try
        {
            // Class.forName resolves through this class's own loader, so the named classes must be
            // visible to that loader.
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
