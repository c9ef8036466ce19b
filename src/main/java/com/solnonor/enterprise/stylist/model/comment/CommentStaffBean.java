/*
 * Wraps a single staff record in a Serializable holder and gives it a flat bean of properties. The
 * outer class only stores and returns one StaffBean reference. The nested StaffBean keeps each
 * value in its own field, almost all of them strings, behind a getter and setter pair, so
 * instances share no state and no call order is required. Three getters, for the staff name, nick
 * name and operator name, pass a non-null stored value through EncodeUtils.urlDeCode before
 * returning it, while their setters store the argument unchanged. Every other accessor reads or
 * replaces its field directly.
 */
package com.solnonor.enterprise.stylist.model.comment;

import com.solnonor.enterprise.common.utils.EncodeUtils;

import java.io.Serializable;

/**
 * Carries one staff record and nothing else; with no constructor of its own, the default
 * no-argument constructor creates it with staff unset.
 */
public class CommentStaffBean implements Serializable {
	/**
	 * Stays null until setStaff runs, and getStaff then returns null rather than an empty
	 * StaffBean, so callers reading nested fields need their own null check.
	 */
	private StaffBean staff;
	
	
	
	/**
	 * Returns the stored reference itself, so changes made through the returned StaffBean are seen
	 * by everything else holding this wrapper.
	 */
	public StaffBean getStaff() {
		return staff;
	}



	/**
	 * Accepts null, which clears the record; the argument is kept by reference, so a caller that
	 * later mutates the bean it passed in also changes what getStaff returns.
	 */
	public void setStaff(StaffBean staff) {
		this.staff = staff;
	}



	/**
	 * Declared static, so it can be built alone as new CommentStaffBean.StaffBean() with no outer
	 * instance. It must be Serializable because the outer staff field is written by Java's default
	 * serialization, and a non-serializable value there would make that fail with
	 * NotSerializableException.
	 */
	public static class StaffBean implements Serializable {
		/**
		 * Kept apart from staffId below even though both carry the same label; nothing here copies
		 * one into the other, so setting one leaves the other null.
		 */
		private String id;//'用户ID',
		private boolean wasFollowed;//是否关注用户
        private String nickName;//昵称
        /**
         * Separate from categoryId and category; no accessor derives any of the three from
         * another.
         */
        private String baseCategoryId;//现储备顾问分销状态   最新分销信息
        private String entryTime;//'入职时间',
        private String jobName1;//'职位名称',第二职业
        private String categoryId;//'用户分类ID',
        private String signDate;//'签约日期',
        private String isSafe;//'是否缴纳保险',
        private String qqnumber;//'qq',
        private String staffAddress;//'居住地址',
        private String staffIdNumber;//'身份证号码',
        private String staffBirthday;//'生日',
        private String staffContacts;//'紧急联系人',
        private String showImage;//'成员形象照',
        private String staffId;//'用户ID',
        private String isActive;//'是否启用',
        private String staffJobId;//'职位',
        private String pinyinKeyWorkds;//'拼音关键词',
        private String leaveReason;//'离职原因',
        /**
         * Primitive int defaulting to 0, so a bean whose fans were never set reports zero rather
         * than null.
         */
        private int fans;
        private String adminType;
        private String deptId;//'部门ID',
        private String seniority;//'工龄',
        /**
         * The codes are stored as text, so tests must compare strings, for example
         * "1".equals(getStaffType()); a null value matches neither code.
         */
        private String staffType;//'用户类型：0-顾问,1-管理员',
        private String jobName;//'职位名称',第一职业 
        private String staffHobby;//'爱好',
        private String statusName;//'状态名',
        private String staffAge;//'年龄',
        private String createTime;//'创建时间',
        private String staffEducation;//'学历',
        private String staffPhoneNo;//'手机',
        private String storePhone;//门店号码
        private String staffLoginName;//'登录名',
        private String staffEmail;//'邮箱',
        private String expenseRecord;//'消费记录',
        private String staffConstellation;//'星座',
        private String endDate;//'离职日期',
        private String staffHonor;//'荣誉称号',
        private String companyId;//'公司ID',
        private String deptList;//'部门信息',
        private String deptName;//部门名称
        /**
         * Same text-coded scheme as staffType: "0" or "1" as strings, and null when never set.
         */
        private String staffSex;//'性别：0-男，1-女',
        private String curriculumVitae;//'简历',
        private String positionList;//'岗位信息',
        private String activity;//'活跃度',
        private String staffJobLevelId;//'级别',
        private String staffName;//'姓名',
        private String inStoreId;
        private String attenceNmuber;//'考勤号',
        private String bankName;//'银行名称',
        private String bankNo;
        /**
         * Independent of status at the end of the list; each has its own setter, so updating one
         * never changes the other.
         */
        private String status1;//'员工状态:1-在职,0-离职',
        private String storeId;//'所在门店',
        private String storeAddress;
        private String jobChannel;
        /**
         * The three opinion counts are separate primitive ints starting at 0, and nothing here
         * derives a total, so a caller wanting one sums them itself, e.g. 5 great, 2 decent and 1
         * bad give 8.
         */
        private int greatOpinionCount;
        private int decentOpinionCount;
        private int badOpinionCount;
        private String hrNumber;//'HR号',
        private String storeName;
        /**
         * Held as a String, so sorting on it directly is by characters rather than number: "10"
         * comes before "9". The same applies to sortOrder and storeStaffNo.
         */
        private String orderBy;//'排序',
        private String staffWeekend;//'休息时间',
        private String staffJobNumber;//'工号',
        /**
         * Score and the technology, service and time scores are all strings, so arithmetic needs
         * parsing first, and a null or non-numeric value would fail at that parse, not when set
         * here.
         */
        private String score;//'分數',
        private String staffLoginPassword;//'登录密码',
        private String staffLoginIp;
        private String staffPhoto;
        private String roles;
        private String category;//'资源',角色，如美容顾问
        private String sortOrder;//'排序值',
        private String managerStatus;
        private String activeStoreList;
        /**
         * Stores the listed type codes as their digit strings, e.g. "3", and is never checked
         * against that list.
         */
        private String positionTypeId;//'职位分类ID',  1服务师、2后勤工程师、3总监、4管理者',
        private String positionLevel;
        private String positionLevelName;
        private String remark;//'备注',
        private String rewardRecord;//'奖惩记录',
        private String operateUserName;
        private String technologyScore;
        private String staffLastLoginTime;//'上次登录时间',
        private String positionList1;
        private String operateUser;//'操作者编号',
        private String noReserveDate;
        private String serviceScore;
        private String registry;//'籍贯',
        private String positionList2;
        private String storeStaffNo;//'美容师在门店排序号',
        private String school;//'毕业院校',
        private String timeScore;
        private String reserveCount;
        private String bloodType;//'血型',
        private String positionName;
        private String allStoreList;
        private String position;
        /**
         * Stored as the digit string of its code, with no check that the value is one of the three
         * listed.
         */
        private String storeType;//'类型',1,临时/2正式/3分销
        /**
         * Parallel to staffJobId with its own accessor pair; no code links the two, and jobName1
         * and positionList1 and positionList2 likewise stand apart from jobName and positionList.
         */
        private String staffJobId1;//'职位1',
        /**
         * Shares no code with status1; its getter and setter sit near the top of the accessor list
         * rather than next to this field.
         */
        private String status;//'状态：1-启用，0-停用',

        /**
         * All date and time values, this one included, are plain strings, so the bean applies no
         * format or parsing and any ordering on them is a string comparison.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Declared after the accessors that use it; Java resolves fields across the whole class
         * body, so getUpdateTime and setUpdateTime work whatever the placement.
         */
        private String updateTime;//更新时间

        public String getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
        }

        public String getOperateUser() {
            return operateUser;
        }

        public void setOperateUser(String operateUser) {
            this.operateUser = operateUser;
        }

        //操作人
        public String getOperateUserName() {
            // Hands back null unchanged and only runs EncodeUtils.urlDeCode on a present value, so
            // a bean with no operator name yields null without calling the utility. The conversion
            // runs on every read, with no caching of the result.
            if (this.operateUserName!=null){
                return EncodeUtils.urlDeCode(this.operateUserName);
            }else{
                return operateUserName;
            }
        }

        /**
         * Stores its argument as given, so copying a bean through getOperateUserName and this
         * setter feeds the converted text back in, and the next get converts it a second time.
         */
        public void setOperateUserName(String operateUserName) {
            this.operateUserName = operateUserName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStaffId() {
            return staffId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public String getStaffJobNumber() {
            return staffJobNumber;
        }

        public void setStaffJobNumber(String staffJobNumber) {
            this.staffJobNumber = staffJobNumber;
        }

        public String getStaffName() {
            // Same null-guarded conversion as the operator name: null goes straight back, any
            // other stored value goes through EncodeUtils.urlDeCode. Java's default serialization
            // writes the raw field, so the serialized form holds the stored text, while anything
            // reading through this getter sees the converted text.
            if(this.staffName!=null){
                return EncodeUtils.urlDeCode(this.staffName);
            }else{
                return staffName;
            }
        }

        /**
         * No conversion on the way in, which keeps the stored and returned forms of the name
         * apart; passing the output of getStaffName back here makes the next read convert already
         * converted text.
         */
        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getInStoreId() {
            return inStoreId;
        }

        public void setInStoreId(String inStoreId) {
            this.inStoreId = inStoreId;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getStaffSex() {
            return staffSex;
        }

        public void setStaffSex(String staffSex) {
            this.staffSex = staffSex;
        }

        public String getStaffJobId() {
            return staffJobId;
        }

        public void setStaffJobId(String staffJobId) {
            this.staffJobId = staffJobId;
        }

        public String getStaffJobId1() {
            return staffJobId1;
        }

        public void setStaffJobId1(String staffJobId1) {
            this.staffJobId1 = staffJobId1;
        }

        public String getStatus1() {
            return status1;
        }

        public void setStatus1(String status1) {
            this.status1 = status1;
        }

        public String getStaffAge() {
            return staffAge;
        }

        public void setStaffAge(String staffAge) {
            this.staffAge = staffAge;
        }

        public String getStaffPhoneNo() {
            return staffPhoneNo;
        }

        public void setStaffPhoneNo(String staffPhoneNo) {
            this.staffPhoneNo = staffPhoneNo;
        }

        public String getStaffIdNumber() {
            return staffIdNumber;
        }

        public void setStaffIdNumber(String staffIdNumber) {
            this.staffIdNumber = staffIdNumber;
        }

        public String getStaffBirthday() {
            return staffBirthday;
        }

        public void setStaffBirthday(String staffBirthday) {
            this.staffBirthday = staffBirthday;
        }

        public String getStaffEmail() {
            return staffEmail;
        }

        public void setStaffEmail(String staffEmail) {
            this.staffEmail = staffEmail;
        }

        public String getStaffContacts() {
            return staffContacts;
        }

        public void setStaffContacts(String staffContacts) {
            this.staffContacts = staffContacts;
        }

        public String getStaffAddress() {
            return staffAddress;
        }

        public void setStaffAddress(String staffAddress) {
            this.staffAddress = staffAddress;
        }

        public String getSeniority() {
            return seniority;
        }

        public void setSeniority(String seniority) {
            this.seniority = seniority;
        }

        public String getStaffHobby() {
            return staffHobby;
        }

        public void setStaffHobby(String staffHobby) {
            this.staffHobby = staffHobby;
        }

        public String getStaffEducation() {
            return staffEducation;
        }

        public void setStaffEducation(String staffEducation) {
            this.staffEducation = staffEducation;
        }

        public String getStaffHonor() {
            return staffHonor;
        }

        public void setStaffHonor(String staffHonor) {
            this.staffHonor = staffHonor;
        }

        public String getStaffConstellation() {
            return staffConstellation;
        }

        public void setStaffConstellation(String staffConstellation) {
            this.staffConstellation = staffConstellation;
        }

        public String getStaffPhoto() {
            return staffPhoto;
        }

        public void setStaffPhoto(String staffPhoto) {
            this.staffPhoto = staffPhoto;
        }

        public String getCurriculumVitae() {
            return curriculumVitae;
        }

        public void setCurriculumVitae(String curriculumVitae) {
            this.curriculumVitae = curriculumVitae;
        }

        public String getStaffLoginName() {
            return staffLoginName;
        }

        public void setStaffLoginName(String staffLoginName) {
            this.staffLoginName = staffLoginName;
        }

        public String getStaffLoginPassword() {
            return staffLoginPassword;
        }

        public void setStaffLoginPassword(String staffLoginPassword) {
            this.staffLoginPassword = staffLoginPassword;
        }

        public String getStaffLastLoginTime() {
            return staffLastLoginTime;
        }

        public void setStaffLastLoginTime(String staffLastLoginTime) {
            this.staffLastLoginTime = staffLastLoginTime;
        }

        public String getStaffLoginIp() {
            return staffLoginIp;
        }

        public void setStaffLoginIp(String staffLoginIp) {
            this.staffLoginIp = staffLoginIp;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRoles() {
            return roles;
        }

        public void setRoles(String roles) {
            this.roles = roles;
        }

        public String getStaffType() {
            return staffType;
        }

        public void setStaffType(String staffType) {
            this.staffType = staffType;
        }

        public String getStaffJobLevelId() {
            return staffJobLevelId;
        }

        public void setStaffJobLevelId(String staffJobLevelId) {
            this.staffJobLevelId = staffJobLevelId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getAdminType() {
            return adminType;
        }

        public void setAdminType(String adminType) {
            this.adminType = adminType;
        }

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public String getPinyinKeyWorkds() {
            return pinyinKeyWorkds;
        }

        public void setPinyinKeyWorkds(String pinyinKeyWorkds) {
            this.pinyinKeyWorkds = pinyinKeyWorkds;
        }

        public String getStoreStaffNo() {
            return storeStaffNo;
        }

        public void setStoreStaffNo(String storeStaffNo) {
            this.storeStaffNo = storeStaffNo;
        }

        public String getShowImage() {
            return showImage;
        }

        public void setShowImage(String showImage) {
            this.showImage = showImage;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTechnologyScore() {
            return technologyScore;
        }

        public void setTechnologyScore(String technologyScore) {
            this.technologyScore = technologyScore;
        }

        public String getServiceScore() {
            return serviceScore;
        }

        public void setServiceScore(String serviceScore) {
            this.serviceScore = serviceScore;
        }

        public String getTimeScore() {
            return timeScore;
        }

        public void setTimeScore(String timeScore) {
            this.timeScore = timeScore;
        }

        public String getBloodType() {
            return bloodType;
        }

        public void setBloodType(String bloodType) {
            this.bloodType = bloodType;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public void setEntryTime(String entryTime) {
            this.entryTime = entryTime;
        }

        public String getPositionLevel() {
            return positionLevel;
        }

        public void setPositionLevel(String positionLevel) {
            this.positionLevel = positionLevel;
        }

        public String getPositionTypeId() {
            return positionTypeId;
        }

        public void setPositionTypeId(String positionTypeId) {
            this.positionTypeId = positionTypeId;
        }

        public String getNickName() {
            // Third getter with the null-guarded EncodeUtils.urlDeCode step: an unset nickName
            // returns null directly, while a set one is converted on each read, and setNickName
            // below stores its argument unconverted.
            if(this.nickName!=null){
                return EncodeUtils.urlDeCode(this.nickName);
            }else{
                return nickName;
            }
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRegistry() {
            return registry;
        }

        public void setRegistry(String registry) {
            this.registry = registry;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getHrNumber() {
            return hrNumber;
        }

        public void setHrNumber(String hrNumber) {
            this.hrNumber = hrNumber;
        }

        public String getAttenceNmuber() {
            return attenceNmuber;
        }

        public void setAttenceNmuber(String attenceNmuber) {
            this.attenceNmuber = attenceNmuber;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankNo() {
            return bankNo;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        /**
         * Named like a flag but typed String, with a get- rather than is- accessor, so it holds
         * whatever text was set and is not a boolean bean property; isActive follows the same
         * pattern.
         */
        public String getIsSafe() {
            return isSafe;
        }

        public void setIsSafe(String isSafe) {
            this.isSafe = isSafe;
        }

        public String getLeaveReason() {
            return leaveReason;
        }

        public void setLeaveReason(String leaveReason) {
            this.leaveReason = leaveReason;
        }

        public String getJobChannel() {
            return jobChannel;
        }

        public void setJobChannel(String jobChannel) {
            this.jobChannel = jobChannel;
        }

        public String getExpenseRecord() {
            return expenseRecord;
        }

        public void setExpenseRecord(String expenseRecord) {
            this.expenseRecord = expenseRecord;
        }

        public String getRewardRecord() {
            return rewardRecord;
        }

        public void setRewardRecord(String rewardRecord) {
            this.rewardRecord = rewardRecord;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreType() {
            return storeType;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getJobName1() {
            return jobName1;
        }

        public void setJobName1(String jobName1) {
            this.jobName1 = jobName1;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getManagerStatus() {
            return managerStatus;
        }

        public void setManagerStatus(String managerStatus) {
            this.managerStatus = managerStatus;
        }

        public String getPositionList() {
            return positionList;
        }

        public void setPositionList(String positionList) {
            this.positionList = positionList;
        }

        public String getPositionList1() {
            return positionList1;
        }

        public void setPositionList1(String positionList1) {
            this.positionList1 = positionList1;
        }

        public String getPositionList2() {
            return positionList2;
        }

        public void setPositionList2(String positionList2) {
            this.positionList2 = positionList2;
        }

        /**
         * Department, position and store lists are each a single String, not a collection; any
         * structure inside the text is left to whoever fills and reads it.
         */
        public String getDeptList() {
            return deptList;
        }

        public void setDeptList(String deptList) {
            this.deptList = deptList;
        }

        public String getActiveStoreList() {
            return activeStoreList;
        }

        public void setActiveStoreList(String activeStoreList) {
            this.activeStoreList = activeStoreList;
        }

        public String getAllStoreList() {
            return allStoreList;
        }

        public void setAllStoreList(String allStoreList) {
            this.allStoreList = allStoreList;
        }

        /**
         * Returns the primitive directly, so there is no unset state; the setter accepts any int,
         * negative values included, and this getter returns it as is.
         */
        public int getGreatOpinionCount() {
            return greatOpinionCount;
        }

        public void setGreatOpinionCount(int greatOpinionCount) {
            this.greatOpinionCount = greatOpinionCount;
        }

        public int getDecentOpinionCount() {
            return decentOpinionCount;
        }

        public void setDecentOpinionCount(int decentOpinionCount) {
            this.decentOpinionCount = decentOpinionCount;
        }

        public int getBadOpinionCount() {
            return badOpinionCount;
        }

        public void setBadOpinionCount(int badOpinionCount) {
            this.badOpinionCount = badOpinionCount;
        }

        /**
         * Uses the is- prefix that the JavaBeans convention allows for primitive boolean
         * properties, so introspection exposes it as a property named wasFollowed.
         */
        public boolean isWasFollowed() {
            return wasFollowed;
        }

        public void setWasFollowed(boolean wasFollowed) {
            this.wasFollowed = wasFollowed;
        }

        public String getPositionLevelName() {
            return positionLevelName;
        }

        public void setPositionLevelName(String positionLevelName) {
            this.positionLevelName = positionLevelName;
        }

        public String getReserveCount() {
            return reserveCount;
        }

        public void setReserveCount(String reserveCount) {
            this.reserveCount = reserveCount;
        }

        public String getNoReserveDate() {
            return noReserveDate;
        }

        public void setNoReserveDate(String noReserveDate) {
            this.noReserveDate = noReserveDate;
        }

        public String getStaffWeekend() {
            return staffWeekend;
        }

        public void setStaffWeekend(String staffWeekend) {
            this.staffWeekend = staffWeekend;
        }

        /**
         * Independent of categoryId and baseCategoryId; setting this leaves both of them as they
         * were.
         */
        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getStorePhone() {
            return storePhone;
        }

        public void setStorePhone(String storePhone) {
            this.storePhone = storePhone;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getBaseCategoryId() {
            return baseCategoryId;
        }

        public void setBaseCategoryId(String baseCategoryId) {
            this.baseCategoryId = baseCategoryId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getIsActive() {
            return isActive;
        }

        public void setIsActive(String isActive) {
            this.isActive = isActive;
        }

        public String getQqnumber() {
            return qqnumber;
        }

        public void setQqnumber(String qqnumber) {
            this.qqnumber = qqnumber;
        }
    }
}
