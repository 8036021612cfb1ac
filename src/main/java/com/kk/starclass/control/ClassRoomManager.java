package com.kk.starclass.control;

/**
 * Declares no members.
 */
public class ClassRoomManager {
}
