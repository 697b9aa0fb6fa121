/*
 * A client-side RMI-IIOP stub that forwards calls on the procEjbRemote bean interface either over
 * CORBA or directly to a servant in the same ORB. Each method first asks Util.isLocal where the
 * target lives. If it is remote, the method marshals its arguments into a request, invokes it,
 * unmarshals the reply and releases the reply stream. If it is local, the method gets the servant
 * through _servant_preinvoke, calls it with copied arguments where it has any, copies the result
 * back and ends with _servant_postinvoke. Both paths call the same method again when the ORB asks
 * for a remarshal or when no servant is returned. Class objects needed for marshalling are
 * resolved lazily into shared static fields, and every method ends in a catch-all that passes the
 * throwable through rethrow.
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
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

import zalradex.db.comm.sqlEjbParams;

/**
 * Because it extends javax.rmi.CORBA.Stub, _request, _invoke, _releaseReply, _servant_preinvoke
 * and _orb come from ObjectImpl and act on the ORB delegate bound to this stub.
 */
public class _procEjbRemote_Stub extends Stub implements procEjbRemote {
   /**
    * Repository ids reported by _ids, with the bean's own interface first and EJBObject after it;
    * the ORB checks them when narrowing a reference to this stub.
    */
   private static final String[] _type_ids = new String[]{"RMI:zalradex.db.ejb.procEjbRemote:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000"};
   // Lazily resolved class literals
   static Class class$zalradex$db$ejb$procEjbRemote;
   /**
    * Every instance shares these fields; each starts null and is filled on first use through
    * class$, so two threads racing on a first call may both resolve the name but store the same
    * Class.
    */
   static Class class$javax$ejb$RemoveException;
   static Class class$java$lang$String;
   static Class class$javax$ejb$EJBHome;
   static Class class$javax$ejb$EJBObject;
   static Class class$zalradex$db$comm$sqlEjbParams;
   static Class class$javax$ejb$Handle;

   /**
    * Returns the static id array itself rather than a new array per call.
    */
   public String[] _ids() {
      return _type_ids;
   }

   /**
    * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
    * inline lookups in every method need no checked-exception handling of their own.
    */
   static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public sqlEjbParams executeProc(String arg0, String arg1, sqlEjbParams params) throws RemoteException {
      try {
         // When the delegate reports a colocated servant, the else branch skips marshalling and
         // calls the bean object directly.
         if (!Util.isLocal(this)) {
            try {
               InputStream inputStream = null;

               try {
                  // The second argument asks for a reply, so _invoke below waits for one.
                  OutputStream _out = (OutputStream)this._request("executeProc", true);
                  Class firstType = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
                  // This lookup finds the field already filled by the line above, so String is
                  // resolved only once.
                  Class secondType = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
                  Class paramsType = class$zalradex$db$comm$sqlEjbParams != null ? class$zalradex$db$comm$sqlEjbParams : (class$zalradex$db$comm$sqlEjbParams = class$("zalradex.db.comm.sqlEjbParams"));
                  // Each argument goes out as a value type tagged with its class, and the server
                  // reads them in this same order: two strings, then params.
                  _out.write_value(arg0, firstType);
                  _out.write_value(arg1, secondType);
                  _out.write_value(params, paramsType);
                  // A normal reply comes back as a stream to read the result from, while a reply
                  // carrying a user exception surfaces as ApplicationException.
                  inputStream = (InputStream)this._invoke(_out);
                  sqlEjbParams _result = (sqlEjbParams)inputStream.read_value(class$zalradex$db$comm$sqlEjbParams != null ? class$zalradex$db$comm$sqlEjbParams : (class$zalradex$db$comm$sqlEjbParams = class$("zalradex.db.comm.sqlEjbParams")));
                  return _result;
               } catch (ApplicationException ae) {
                  inputStream = (InputStream)ae.getInputStream();
                  // executeProc declares no application exception, so whatever repository id
                  // arrives becomes the message of an UnexpectedException.
                  String _id = inputStream.read_string();
                  throw new UnexpectedException(_id);
               } catch (RemarshalException re) {
                  // The ORB wants the request sent again, for example after a location forward, so
                  // the whole call is rebuilt from the start with the same arguments.
                  return this.executeProc(arg0, arg1, params);
               } finally {
                  // Runs on every exit; inputStream is still null if _invoke never returned.
                  this._releaseReply(inputStream);
               }
            } catch (SystemException se) {
               // Converts a CORBA system exception into the matching RemoteException subclass.
               throw Util.mapSystemException(se);
            }
         } else {
            // Passes the interface that declares executeProc so the ORB can check that the servant
            // supports it.
            ServantObject _so = this._servant_preinvoke("executeProc", class$zalradex$db$ejb$procEjbRemote != null ? class$zalradex$db$ejb$procEjbRemote : (class$zalradex$db$ejb$procEjbRemote = class$("zalradex.db.ejb.procEjbRemote")));
            if (_so == null) {
               // A null servant means it cannot be used locally right now; the call restarts, and
               // isLocal is checked again.
               return this.executeProc(arg0, arg1, params);
            } else {
               sqlEjbParams copy;
               try {
                  // Copying all three arguments in one call gives the bean its own objects, so its
                  // changes never reach the caller's, and references shared between the arguments
                  // stay shared among the copies.
                  Object[] _args = Util.copyObjects(new Object[]{arg0, arg1, params}, this._orb());
                  arg0 = (String)_args[0];
                  arg1 = (String)_args[1];
                  params = (sqlEjbParams)_args[2];
                  sqlEjbParams _result = ((procEjbRemote)_so.servant).executeProc(arg0, arg1, params);
                  // The result is copied through the same ORB, so the caller never holds an object
                  // the bean can still change.
                  copy = (sqlEjbParams)Util.copyObject(_result, this._orb());
               } catch (Throwable t) {
                  // Whatever the bean throws is copied first and then turned by wrapException into
                  // the form a remote caller would see.
                  Throwable ex = (Throwable)Util.copyObject(t, this._orb());
                  throw Util.wrapException(ex);
               } finally {
                  // Pairs with the successful preinvoke above whether the call returned or threw.
                  this._servant_postinvoke(_so);
               }

               return copy;
            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Reads the EJBHome property through the IIOP getter operation name; no arguments are written.
    */
   public EJBHome getEJBHome() throws RemoteException {
      try {
         if (!Util.isLocal(this)) {
            try {
               org.omg.CORBA.portable.InputStream inputStream = null;

               try {
                  org.omg.CORBA.portable.OutputStream _out = this._request("_get_EJBHome", true);
                  inputStream = this._invoke(_out);
                  // The home arrives as an object reference and is read into a stub of EJBHome,
                  // not as a copied value.
                  EJBHome _result = (EJBHome)inputStream.read_Object(class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome")));
                  return _result;
               } catch (ApplicationException ae) {
                  inputStream = ae.getInputStream();
                  String _id = inputStream.read_string();
                  throw new UnexpectedException(_id);
               } catch (RemarshalException re) {
                  return this.getEJBHome();
               } finally {
                  this._releaseReply(inputStream);
               }
            } catch (SystemException se) {
               throw Util.mapSystemException(se);
            }
         } else {
            // Uses EJBObject as the expected type because that interface declares getEJBHome.
            ServantObject _so = this._servant_preinvoke("_get_EJBHome", class$javax$ejb$EJBObject != null ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
            if (_so == null) {
               return this.getEJBHome();
            } else {
               EJBHome copy;
               try {
                  EJBHome _result = ((EJBObject)_so.servant).getEJBHome();
                  copy = (EJBHome)Util.copyObject(_result, this._orb());
               } catch (Throwable t) {
                  Throwable ex = (Throwable)Util.copyObject(t, this._orb());
                  throw Util.wrapException(ex);
               } finally {
                  this._servant_postinvoke(_so);
               }

               return copy;
            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public Handle getHandle() throws RemoteException {
      try {
         if (!Util.isLocal(this)) {
            try {
               InputStream inputStream = null;

               try {
                  org.omg.CORBA.portable.OutputStream _out = this._request("_get_handle", true);
                  inputStream = (InputStream)this._invoke(_out);
                  // read_abstract_interface accepts a Handle sent either as an object reference or
                  // as a value.
                  Handle _result = (Handle)inputStream.read_abstract_interface(class$javax$ejb$Handle != null ? class$javax$ejb$Handle : (class$javax$ejb$Handle = class$("javax.ejb.Handle")));
                  return _result;
               } catch (ApplicationException ae) {
                  inputStream = (InputStream)ae.getInputStream();
                  String _id = inputStream.read_string();
                  throw new UnexpectedException(_id);
               } catch (RemarshalException re) {
                  return this.getHandle();
               } finally {
                  this._releaseReply(inputStream);
               }
            } catch (SystemException se) {
               throw Util.mapSystemException(se);
            }
         } else {
            ServantObject _so = this._servant_preinvoke("_get_handle", class$javax$ejb$EJBObject != null ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
            if (_so == null) {
               return this.getHandle();
            } else {
               Handle copy;
               try {
                  Handle _result = ((EJBObject)_so.servant).getHandle();
                  copy = (Handle)Util.copyObject(_result, this._orb());
               } catch (Throwable t) {
                  Throwable ex = (Throwable)Util.copyObject(t, this._orb());
                  throw Util.wrapException(ex);
               } finally {
                  this._servant_postinvoke(_so);
               }

               return copy;
            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public Object getPrimaryKey() throws RemoteException {
      try {
         if (!Util.isLocal(this)) {
            try {
               org.omg.CORBA.portable.InputStream inputStream = null;

               try {
                  org.omg.CORBA.portable.OutputStream _out = this._request("_get_primaryKey", true);
                  inputStream = this._invoke(_out);
                  // The key type is not fixed, so it is read as a CORBA any and converted to
                  // whatever Java object it holds.
                  Object _result = Util.readAny(inputStream);
                  return _result;
               } catch (ApplicationException ae) {
                  inputStream = ae.getInputStream();
                  String _id = inputStream.read_string();
                  throw new UnexpectedException(_id);
               } catch (RemarshalException re) {
                  return this.getPrimaryKey();
               } finally {
                  this._releaseReply(inputStream);
               }
            } catch (SystemException se) {
               throw Util.mapSystemException(se);
            }
         } else {
            ServantObject _so = this._servant_preinvoke("_get_primaryKey", class$javax$ejb$EJBObject != null ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
            if (_so == null) {
               return this.getPrimaryKey();
            } else {
               Object copy;
               try {
                  Object _result = ((EJBObject)_so.servant).getPrimaryKey();
                  copy = Util.copyObject(_result, this._orb());
               } catch (Throwable t) {
                  Throwable ex = (Throwable)Util.copyObject(t, this._orb());
                  throw Util.wrapException(ex);
               } finally {
                  this._servant_postinvoke(_so);
               }

               return copy;
            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public boolean isIdentical(EJBObject obj) throws RemoteException {
      try {
         if (!Util.isLocal(this)) {
            try {
               org.omg.CORBA.portable.InputStream inputStream = null;

               try {
                  org.omg.CORBA.portable.OutputStream _out = this._request("isIdentical", true);
                  // The argument is written as a remote object reference, not serialized as a
                  // value.
                  Util.writeRemoteObject(_out, obj);
                  inputStream = this._invoke(_out);
                  boolean _result = inputStream.read_boolean();
                  return _result;
               } catch (ApplicationException ae) {
                  inputStream = ae.getInputStream();
                  String _id = inputStream.read_string();
                  throw new UnexpectedException(_id);
               } catch (RemarshalException re) {
                  return this.isIdentical(obj);
               } finally {
                  this._releaseReply(inputStream);
               }
            } catch (SystemException se) {
               throw Util.mapSystemException(se);
            }
         } else {
            ServantObject _so = this._servant_preinvoke("isIdentical", class$javax$ejb$EJBObject != null ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
            if (_so == null) {
               return this.isIdentical(obj);
            } else {
               boolean identical;
               try {
                  // The argument is copied before the local servant sees it, matching the
                  // pass-by-value behaviour of the remote path.
                  EJBObject _p_0 = (EJBObject)Util.copyObject(obj, this._orb());
                  boolean _result = ((EJBObject)_so.servant).isIdentical(_p_0);
                  identical = _result;
               } catch (Throwable t) {
                  Throwable ex = (Throwable)Util.copyObject(t, this._orb());
                  throw Util.wrapException(ex);
               } finally {
                  this._servant_postinvoke(_so);
               }

               return identical;
            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public void remove() throws RemoteException, RemoveException {
      try {
         if (!Util.isLocal(this)) {
            try {
               InputStream inputStream = null;

               try {
                  org.omg.CORBA.portable.OutputStream _out = this._request("remove", true);
                  // The reply stream is not kept, because a successful remove has nothing to read.
                  this._invoke(_out);
               } catch (ApplicationException ae) {
                  inputStream = (InputStream)ae.getInputStream();
                  String _id = inputStream.read_string();
                  // Only this repository id maps to the declared RemoveException, which is then
                  // read from the same stream and thrown; any other id becomes
                  // UnexpectedException.
                  if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                     throw (RemoveException)inputStream.read_value(class$javax$ejb$RemoveException != null ? class$javax$ejb$RemoveException : (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")));
                  }

                  throw new UnexpectedException(_id);
               } catch (RemarshalException re) {
                  // The retry has no result, so execution simply falls out of the method after it.
                  this.remove();
               } finally {
                  this._releaseReply(inputStream);
               }
            } catch (SystemException se) {
               throw Util.mapSystemException(se);
            }
         } else {
            ServantObject _so = this._servant_preinvoke("remove", class$javax$ejb$EJBObject != null ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
            if (_so == null) {
               this.remove();
            } else {
               try {
                  ((EJBObject)_so.servant).remove();
               } catch (Throwable t) {
                  Throwable ex = (Throwable)Util.copyObject(t, this._orb());
                  // A copied RemoveException reaches the caller as the declared checked exception;
                  // anything else is wrapped.
                  if (ex instanceof RemoveException) {
                     throw (RemoveException)ex;
                  }

                  throw Util.wrapException(ex);
               } finally {
                  this._servant_postinvoke(_so);
               }

            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public boolean setLogParam(boolean arg0, boolean arg1, int arg2, int arg3, int arg4) throws RemoteException {
      try {
         if (!Util.isLocal(this)) {
            try {
               org.omg.CORBA.portable.InputStream inputStream = null;

               try {
                  org.omg.CORBA.portable.OutputStream _out = this._request("setLogParam", true);
                  _out.write_boolean(arg0);
                  _out.write_boolean(arg1);
                  // Each int goes out as a 32-bit CORBA long, after the two booleans, in the order
                  // the server reads them.
                  _out.write_long(arg2);
                  _out.write_long(arg3);
                  _out.write_long(arg4);
                  inputStream = this._invoke(_out);
                  boolean _result = inputStream.read_boolean();
                  return _result;
               } catch (ApplicationException ae) {
                  inputStream = ae.getInputStream();
                  String _id = inputStream.read_string();
                  throw new UnexpectedException(_id);
               } catch (RemarshalException re) {
                  return this.setLogParam(arg0, arg1, arg2, arg3, arg4);
               } finally {
                  this._releaseReply(inputStream);
               }
            } catch (SystemException se) {
               throw Util.mapSystemException(se);
            }
         } else {
            ServantObject _so = this._servant_preinvoke("setLogParam", class$zalradex$db$ejb$procEjbRemote != null ? class$zalradex$db$ejb$procEjbRemote : (class$zalradex$db$ejb$procEjbRemote = class$("zalradex.db.ejb.procEjbRemote")));
            if (_so == null) {
               return this.setLogParam(arg0, arg1, arg2, arg3, arg4);
            } else {
               boolean result;
               try {
                  // Primitive arguments and the boolean result are already passed by value, so no
                  // copying is needed on the local path.
                  boolean _result = ((procEjbRemote)_so.servant).setLogParam(arg0, arg1, arg2, arg3, arg4);
                  result = _result;
               } catch (Throwable t) {
                  Throwable ex = (Throwable)Util.copyObject(t, this._orb());
                  throw Util.wrapException(ex);
               } finally {
                  this._servant_postinvoke(_so);
               }

               return result;
            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   // Rethrows any throwable without having to declare it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so any Throwable, checked or not, escapes a method that declares
      // only RemoteException. The RuntimeException return type lets callers write throw
      // rethrow(...), and the method never actually returns.
      throw (T) thrown;
   }
}
