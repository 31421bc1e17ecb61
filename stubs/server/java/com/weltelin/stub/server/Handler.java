/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Answers one command. Handlers are registered with BackendServer.on(...) by the area files
 * (AccountHandlers, HomeHandlers, ...) and run one at a time under the State's lock.
 */
package com.weltelin.stub.server;

public interface Handler {
    Reply handle(Call call) throws Exception;
}
