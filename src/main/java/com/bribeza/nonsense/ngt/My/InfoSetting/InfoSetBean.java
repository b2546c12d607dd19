/*
 * Empty result class for the profile-edit request; it maps no reply fields.
 */
package com.bribeza.nonsense.ngt.My.InfoSetting;

public class InfoSetBean {

}
