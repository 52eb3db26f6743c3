package com.raldadex.routines;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;

/**
 * Socket factory for the upload client whose sockets have a small send buffer, so the bytes the
 * request body writes leave the phone about as they are written and the upload progress follows
 * the real transfer.
 */
public class RestrictedSocketFactory extends SocketFactory {

    private final int sendBufferSize;

    public RestrictedSocketFactory(int sendBufferSize) {
        this.sendBufferSize = sendBufferSize;
    }

    @Override
    public Socket createSocket() throws IOException {
        return updateSendBufferSize(new Socket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return updateSendBufferSize(new Socket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return updateSendBufferSize(new Socket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return updateSendBufferSize(new Socket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return updateSendBufferSize(new Socket(address, port, localAddress, localPort));
    }

    private Socket updateSendBufferSize(Socket socket) throws SocketException {
        socket.setSendBufferSize(sendBufferSize);
        return socket;
    }
}
