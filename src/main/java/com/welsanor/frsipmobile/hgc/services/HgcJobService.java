/*
 * The app's background job, with all its behaviour taken from RootJobService.
 */
package com.welsanor.frsipmobile.hgc.services;

import org.linphone.RootJobService;

public class HgcJobService extends RootJobService {
}
