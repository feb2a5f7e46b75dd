package uk.co.tordalor.cybelor.data;

/** Data source for app users */
public interface UserDataSource {

}
