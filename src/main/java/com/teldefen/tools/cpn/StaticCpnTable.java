package com.teldefen.tools.cpn;

// Static class to hold cpnList
public class StaticCpnTable
{
public static ReqGroup[] cpnList = new ReqGroup[0];
}
