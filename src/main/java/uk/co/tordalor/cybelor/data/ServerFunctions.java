package uk.co.tordalor.cybelor.data;

/** Functions called on the server */
public interface ServerFunctions {}
