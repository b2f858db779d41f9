/*
 * Describes a transport and a set of nested callback interfaces. A Session opens Listeners, a
 * Listener opens Channels, and a Channel opens Streams or further Channels, so each step returns
 * the handler for the next level. The transport itself exposes metadata, a binary request header
 * and a location, and it sends byte payloads to a Session or a Listener.
 */
package protocol;

import constants.ClassLiteral;

import header.BinaryHeader;

import model.SourceInfo;

import names.QualifiedName;
import names.SimpleName;

public interface Transport {

    interface Listener {

        void onClose();

        Channel openChannel(QualifiedName rpcMethod, SourceInfo headers);
    }

    interface Session {

        Listener openListener(SimpleName channelWriter, String methodName, Object pathParameters);

        ExtendedListener openExtendedListener(SimpleName channelWriter, String methodId);
    }

    interface Stream {

        void onHeader(QualifiedName rpcMethod, SimpleName buffer);

        Channel openChannel(QualifiedName rpcMethod);

        void onData(Object value);

        void onError(ClassLiteral error);

        void close();
    }

    interface Channel {

        void onOpen(SimpleName buffer, QualifiedName rpcMethod, SimpleName headerBuffer);

        void onWrite(SimpleName buffer, ClassLiteral headerBuffer);

        void onData(SimpleName buffer, Object value);

        Stream openStream(SimpleName channelBuffer);

        Channel openChannel(SimpleName buffer, QualifiedName rpcMethod);

        void close();
    }

    /**
     * Adds an overload that also takes an integer id when opening a channel, next to the inherited
     * name-and-headers form.
     */
    interface ExtendedListener extends Listener {

        Channel openChannel(int id, QualifiedName rpcMethod, SourceInfo headers);
    }

    QualifiedName getMetadata();

    BinaryHeader getRequest();

    String getLocation();

    void sendBytes(Session session, byte[] payload);

    void writeData(Listener listener, byte[] payload);
}
