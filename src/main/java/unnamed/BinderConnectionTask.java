/*
 * Handles a finished bind for a ServiceClient. It reads the binder's interface descriptor,
 * compares it with the descriptor the client expects, turns the binder into the client's service
 * interface, and then updates the client's state. After that it clears any stored failure and
 * calls the connected listener. On failure, deliverFailure notifies the failure listener and then
 * the client's own failure handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

/**
 * Checks the descriptor of the bound service and reports the connection to the client.
 */
public final class BinderConnectionTask extends ClientTask {

    public final ServiceClient client;
    public final IBinder binder;

    public BinderConnectionTask(ServiceClient client, int status, IBinder iBinder, Bundle bundle) {
        super(client, status, bundle);
        this.client = client;
        this.binder = iBinder;
    }

    @Override
    public final boolean handleSuccess() {
        String interfaceDescriptor;
        // A RemoteException here means the remote process is gone, so the task returns false
        // rather than throwing.
        try {
            Checks.requireNotNull(this.binder);
            interfaceDescriptor = this.binder.getInterfaceDescriptor();
        } catch (RemoteException e) {
            Log.w("GmsClient", "service probably died");
            return false;
        }

        // A different descriptor means the binder belongs to another service, so it is never cast
        // to the client's interface.
        if (!this.client.getServiceDescriptor().equals(interfaceDescriptor)) {
            String descriptor = this.client.getServiceDescriptor();
            Log.w("GmsClient", new StringBuilder(String.valueOf(descriptor).length() + 34 + String.valueOf(interfaceDescriptor).length()).append("service descriptor mismatch: ").append(descriptor).append("").append(interfaceDescriptor).toString());
            return false;
        }
        IInterface service = this.client.asInterface(this.binder);
        // A null interface fails before either replaceState call is tried. Otherwise both calls,
        // the first passing 2 and the second passing 3, must return false for the task to fail.
        if (service == null || (!ServiceClient.replaceState(this.client, 2, 4, service) && !ServiceClient.replaceState(this.client, 3, 4, service))) {
            return false;
        }

        // The stored failure is cleared only after the state update succeeded, and before the
        // listener sees the connection.
        ServiceClient.setPendingFailure(this.client, null);
        Bundle connectionHint = this.client.getConnectionHint();

        if (ServiceClient.getConnectedListener(this.client) != null) {
            ServiceClient.getConnectedListener(this.client).onConnected(connectionHint);
        }

        return true;

    }

    @Override
    public final void deliverFailure(ConnectionStatus status) {
        if (ServiceClient.getFailureListener(this.client) != null) {
            ServiceClient.getFailureListener(this.client).onConnectionFailed(status);
        }

        this.client.handleConnectionFailure(status);
    }
}
