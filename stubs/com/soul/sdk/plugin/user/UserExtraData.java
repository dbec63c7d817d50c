package com.soul.sdk.plugin.user;

import com.soul.sdk.plugin.user.vo.VoBalance;
import com.soul.sdk.plugin.user.vo.VoFriend;

import java.util.List;

/**
 * 替身：宿主框架的角色数据。
 */
public class UserExtraData {

	public String type, zoneName, roleId, roleName, profession, gender, partyName, partyroleName;
	public int zoneId, professionId, roleLevel, vipLevel, partyId, partyroleId;
	public long power;
	public List<VoBalance> balance;
	public List<VoFriend> friendlist;

	public String getType() { return type; }
	public int getZoneId() { return zoneId; }
	public String getZoneName() { return zoneName; }
	public String getRoleId() { return roleId; }
	public String getRoleName() { return roleName; }
	public int getProfessionId() { return professionId; }
	public String getProfession() { return profession; }
	public String getGender() { return gender; }
	public int getRoleLevel() { return roleLevel; }
	public long getPower() { return power; }
	public int getVipLevel() { return vipLevel; }
	public List<VoBalance> getBalance() { return balance; }
	public int getPartyId() { return partyId; }
	public String getPartyName() { return partyName; }
	public int getPartyroleId() { return partyroleId; }
	public String getPartyroleName() { return partyroleName; }
	public List<VoFriend> getFriendlist() { return friendlist; }
}
