/*
 * Defines a Binder interface with one call, basicTypes, which takes six primitive and string
 * arguments and returns a string. Stub is the receiving side: onTransact unpacks the arguments
 * from a Parcel in a fixed order and calls the subclass's basicTypes. Proxy is the calling side:
 * it writes the same values in the same order, reads back the result, and falls back to a
 * process-wide default implementation when transact reports failure. asInterface picks between
 * them, and Default returns null from both of its methods.
 */
package com.tencent.shadow.sample.plugin;

public interface IMyAidlInterface extends android.os.IInterface {
    public java.lang.String basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IMyAidlInterface {
        /**
         * The same string is registered with attachInterface, written as the token by Proxy and
         * checked by onTransact, so both sides must agree on it exactly.
         */
        private static final java.lang.String DESCRIPTOR = "com.tencent.shadow.sample.plugin.IMyAidlInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IMyAidlInterface interface,
         * generating a proxy if needed.
         */
        public static IMyAidlInterface asInterface(android.os.IBinder obj) {
            // A null binder gives a null interface rather than a Proxy around nothing.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder was attached with this
            // descriptor in the same process, so local callers get the Stub directly and skip
            // parcelling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMyAidlInterface))) {
                return ((IMyAidlInterface) iin);
            }
            return new IMyAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // For this code the stub answers with its descriptor string and reports the call
                // handled, without checking an interface token.
                case 1598968902: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            switch (code) {
                case TRANSACTION_basicTypes: {
                    // enforceInterface throws a SecurityException if the parcel's token does not
                    // match DESCRIPTOR, before any argument is read.
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // Booleans travel as ints; any non-zero value reads as true, which matches the
                    // 1 or 0 that Proxy writes.
                    _arg2 = (0 != data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    java.lang.String _arg5;
                    _arg5 = data.readString();
                    java.lang.String _result = this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    // The no-exception header goes first so that Proxy's readException finds it
                    // ahead of the result string.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Any other code goes to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The first user transaction code; a second method would take FIRST_CALL_TRANSACTION + 1.
         */
        static final int TRANSACTION_basicTypes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public static boolean setDefaultImpl(IMyAidlInterface impl) {
            // Only the first non-null implementation is kept; later calls return false and leave
            // the stored one unchanged.
            if (IMyAidlInterface.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IMyAidlInterface.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IMyAidlInterface getDefaultImpl() {
            return IMyAidlInterface.Stub.Proxy.sDefaultImpl;
        }

        private static class Proxy implements IMyAidlInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    _data.writeInt(((aBoolean) ? (1) : (0)));
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);
                    // Flags 0 makes this a two-way call that blocks until the reply parcel is
                    // filled.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
                    // The default implementation answers only when transact returns false and one
                    // has been set; otherwise the reply is read as usual.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().basicTypes(anInt, aLong, aBoolean, aFloat, aDouble, aString);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both parcels are recycled on every exit, including the early
                    // default-implementation return and a thrown RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Static, so every Proxy in the process shares one fallback, set through
             * Stub.setDefaultImpl.
             */
            public static IMyAidlInterface sDefaultImpl;
        }
    }

    class Default implements IMyAidlInterface {
        @Override
        public java.lang.String basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException {
            // Returns null, and asBinder below also returns null, so this class answers calls
            // without any binder behind it.
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
