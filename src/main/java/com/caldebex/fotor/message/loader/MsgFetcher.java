package com.caldebex.fotor.message.loader;

/**
 * Runs one message request synchronously on the loader thread.
 */
interface MsgFetcher {

    MsgLoadResult fetch();

}
