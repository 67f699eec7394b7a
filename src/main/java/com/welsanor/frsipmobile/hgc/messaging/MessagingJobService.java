/*
 * The app's chat job, with all its behaviour taken from RootMessagingJobService.
 */
package com.welsanor.frsipmobile.hgc.messaging;

import com.welsanor.chat.services.RootMessagingJobService;

public class MessagingJobService extends RootMessagingJobService {
}
