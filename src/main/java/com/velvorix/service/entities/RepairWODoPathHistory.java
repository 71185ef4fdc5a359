/*
 * Plain data holder for one record with its history: eight top-level strings plus three lists of
 * nested records (ReturnVisitEntity, WorkQuestionEntity, WOdFeedbackEntity). Nothing here parses,
 * validates or converts. Every field is a String or a list, starts null, and changes only through
 * its own setter. The three nested classes are static and independent of each other. Several of
 * them reuse field names such as StartTime, EndTime, ID, Memo and WholeProgress, so a value read
 * under one of those names belongs to whichever record type it came from.
 */
package com.velvorix.service.entities;

import java.util.List;

public class RepairWODoPathHistory {

	/**
	 * Null until setReturnVisit runs; the setter keeps the caller's list rather than a copy, so
	 * later edits to that list show through getReturnVisit.
	 */
	private List<ReturnVisitEntity> ReturnVisit;

	/**
	 * Same rule as ReturnVisit: null until set, and shared with the caller.
	 */
	private List<WorkQuestionEntity> WorkQuestion;

    /**
     * All top-level scalars are text, including the date-like ones such as RSDate and
     * OrdersPeopleDate. Any date handling needs parsing by the caller, and comparing them as
     * strings orders them correctly only if the text format happens to sort that way.
     */
    private String WONo;
    private String RpnMode;
    private String RSDate;
    private String RSPeo;
    private String OrdersPeopleName;
    private String OrdersPeopleDate;
    private String PathWay;
    private String Orders;

    /**
     * Declared apart from the other two lists but follows the same rule: null until setWOdFeedback
     * runs, and the reference is kept as given.
     */
    private List<WOdFeedbackEntity> WOdFeedback;

    /**
     * Each parameter has the same name as its field, so each setter needs this. on the left;
     * without it the parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setWONo(String WONo) {
        this.WONo = WONo;
    }

    public void setRpnMode(String RpnMode) {
        this.RpnMode = RpnMode;
    }

    public void setRSDate(String RSDate) {
        this.RSDate = RSDate;
    }

    public void setRSPeo(String RSPeo) {
        this.RSPeo = RSPeo;
    }

    public void setOrdersPeopleName(String OrdersPeopleName) {
        this.OrdersPeopleName = OrdersPeopleName;
    }

    public void setOrdersPeopleDate(String OrdersPeopleDate) {
        this.OrdersPeopleDate = OrdersPeopleDate;
    }

    public void setPathWay(String PathWay) {
        this.PathWay = PathWay;
    }

    public void setOrders(String Orders) {
        this.Orders = Orders;
    }

    public void setWOdFeedback(List<WOdFeedbackEntity> WOdFeedback) {
        this.WOdFeedback = WOdFeedback;
    }

    public void setReturnVisit(List<ReturnVisitEntity> ReturnVisit) {
        this.ReturnVisit = ReturnVisit;
    }

    public void setWorkQuestion(List<WorkQuestionEntity> WorkQuestion) {
        this.WorkQuestion = WorkQuestion;
    }

    /**
     * Getters return the stored references directly: a list obtained from getWOdFeedback,
     * getReturnVisit or getWorkQuestion is the same object held here, so changing it changes this
     * record.
     */
    public String getWONo() {
        return WONo;
    }

    public String getRpnMode() {
        return RpnMode;
    }

    public String getRSDate() {
        return RSDate;
    }

    public String getRSPeo() {
        return RSPeo;
    }

    public String getOrdersPeopleName() {
        return OrdersPeopleName;
    }

    public String getOrdersPeopleDate() {
        return OrdersPeopleDate;
    }

    public String getPathWay() {
        return PathWay;
    }

    public String getOrders() {
        return Orders;
    }

    public List<WOdFeedbackEntity> getWOdFeedback() {
        return WOdFeedback;
    }

    public List<ReturnVisitEntity> getReturnVisit() {
		return ReturnVisit;
	}

	public List<WorkQuestionEntity> getWorkQuestion() {
		return WorkQuestion;
	}

	/**
	 * One entry of the ReturnVisit list, with fourteen text fields. No relation between them is
	 * enforced, so StartTime, EndTime and ReturnVisitDate are never checked against each other.
	 */
	public static class ReturnVisitEntity {
		private String ReturnVisitDate;
		private String FailureCause;
		private String CandidateID;
		private String ReturnVisitWay;
		/**
		 * A String field named Object: inside this class a bare Object in an expression resolves
		 * to this field, so the root type must be written as java.lang.Object here.
		 */
		private String Object;
		private String ID;
		private String QuesID;
		private String EndTime;
		private String Memo;
		private String QuesTypeID;
		private String SatisfiedVisit;
		/**
		 * Held as text, so summing or comparing scores needs parsing first, and parsing can fail
		 * on empty or non-numeric text.
		 */
		private String TotalScore;
		private String VisitState;
		private String StartTime;

		public void setReturnVisitDate(String ReturnVisitDate) {
			this.ReturnVisitDate = ReturnVisitDate;
		}

		public void setFailureCause(String FailureCause) {
			this.FailureCause = FailureCause;
		}

		public void setCandidateID(String CandidateID) {
			this.CandidateID = CandidateID;
		}

		public void setReturnVisitWay(String ReturnVisitWay) {
			this.ReturnVisitWay = ReturnVisitWay;
		}

		/**
		 * The parameter named Object hides the field within this method, so this.Object is needed
		 * to reach the field.
		 */
		public void setObject(String Object) {
			this.Object = Object;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public void setQuesID(String QuesID) {
			this.QuesID = QuesID;
		}

		public void setEndTime(String EndTime) {
			this.EndTime = EndTime;
		}

		public void setMemo(String Memo) {
			this.Memo = Memo;
		}

		public void setQuesTypeID(String QuesTypeID) {
			this.QuesTypeID = QuesTypeID;
		}

		public void setSatisfiedVisit(String SatisfiedVisit) {
			this.SatisfiedVisit = SatisfiedVisit;
		}

		public void setTotalScore(String TotalScore) {
			this.TotalScore = TotalScore;
		}

		public void setVisitState(String VisitState) {
			this.VisitState = VisitState;
		}

		public void setStartTime(String StartTime) {
			this.StartTime = StartTime;
		}

		public String getReturnVisitDate() {
			return ReturnVisitDate;
		}

		public String getFailureCause() {
			return FailureCause;
		}

		public String getCandidateID() {
			return CandidateID;
		}

		public String getReturnVisitWay() {
			return ReturnVisitWay;
		}

		public String getObject() {
			return Object;
		}

		public String getID() {
			return ID;
		}

		public String getQuesID() {
			return QuesID;
		}

		public String getEndTime() {
			return EndTime;
		}

		public String getMemo() {
			return Memo;
		}

		public String getQuesTypeID() {
			return QuesTypeID;
		}

		public String getSatisfiedVisit() {
			return SatisfiedVisit;
		}

		public String getTotalScore() {
			return TotalScore;
		}

		public String getVisitState() {
			return VisitState;
		}

		public String getStartTime() {
			return StartTime;
		}
	}

	/**
	 * One entry of the WorkQuestion list, with seven strings; StartTime, WholeTime and
	 * WholeProgress are stored as given and are not computed from each other.
	 */
	public static class WorkQuestionEntity {
		private String QuesDesc;
		private String QuesDeti;
		/**
		 * Separate from ReturnVisitEntity.ID; nothing in these classes links the two.
		 */
		private String ID;
		private String StartTime;
		private String WholeTime;
		private String ProblemState;
		private String WholeProgress;

		public void setQuesDesc(String QuesDesc) {
			this.QuesDesc = QuesDesc;
		}

		public void setQuesDeti(String QuesDeti) {
			this.QuesDeti = QuesDeti;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public void setStartTime(String StartTime) {
			this.StartTime = StartTime;
		}

		public void setWholeTime(String WholeTime) {
			this.WholeTime = WholeTime;
		}

		public void setProblemState(String ProblemState) {
			this.ProblemState = ProblemState;
		}

		public void setWholeProgress(String WholeProgress) {
			this.WholeProgress = WholeProgress;
		}

		public String getQuesDesc() {
			return QuesDesc;
		}

		public String getQuesDeti() {
			return QuesDeti;
		}

		public String getID() {
			return ID;
		}

		public String getStartTime() {
			return StartTime;
		}

		public String getWholeTime() {
			return WholeTime;
		}

		public String getProblemState() {
			return ProblemState;
		}

		public String getWholeProgress() {
			return WholeProgress;
		}
	}

    /**
     * One entry of the WOdFeedback list, with twenty-two strings. Fields such as Responsible and
     * ResponsibleName, or ComplainPeople and ComplainPeopleName, are set by separate setters, and
     * nothing keeps them consistent with each other.
     */
    public static class WOdFeedbackEntity {
        private String VQuesType;
        private String VQuesDeti;
        private String CompResult;
        private String ProcessProg;
        /**
         * Spelled ProcessDetaile, and its accessors follow that spelling (getProcessDetaile,
         * setProcessDetaile), so code that expects another spelling will not find them.
         */
        private String ProcessDetaile;
        private String StartTime;
        private String EndTime;
        /**
         * SpentWorkHours through RefundMoney are text and no total is derived here. For example,
         * LabourCost "30" and MaterialCostSum "20" give 50 only after the caller parses both;
         * concatenating them would give "3020".
         */
        private String SpentWorkHours;
        private String WOUnit;
        private String LabourCost;
        private String MaterialCostSum;
        private String RefundMoney;
        private String RefundExplain;
        private String Responsible;
        private String ComplainDepart;
        private String ComplainPeople;
        private String VQuesTypeName;
        private String OrgName;
        private String ResponsibleName;
        private String ComplainPeopleName;
        /**
         * Belongs to this feedback entry alone, even though WorkQuestionEntity has a field of the
         * same name, and the same holds for Memo and ReturnVisitEntity.
         */
        private String WholeProgress;
        private String Memo;

        /**
         * Setters accept null and empty values without any check.
         */
        public void setVQuesType(String VQuesType) {
            this.VQuesType = VQuesType;
        }

        public void setVQuesDeti(String VQuesDeti) {
            this.VQuesDeti = VQuesDeti;
        }

        public void setCompResult(String CompResult) {
            this.CompResult = CompResult;
        }

        public void setProcessProg(String ProcessProg) {
            this.ProcessProg = ProcessProg;
        }

        public void setProcessDetaile(String ProcessDetaile) {
            this.ProcessDetaile = ProcessDetaile;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public void setSpentWorkHours(String SpentWorkHours) {
            this.SpentWorkHours = SpentWorkHours;
        }

        public void setWOUnit(String WOUnit) {
            this.WOUnit = WOUnit;
        }

        public void setLabourCost(String LabourCost) {
            this.LabourCost = LabourCost;
        }

        public void setMaterialCostSum(String MaterialCostSum) {
            this.MaterialCostSum = MaterialCostSum;
        }

        public void setRefundMoney(String RefundMoney) {
            this.RefundMoney = RefundMoney;
        }

        public void setRefundExplain(String RefundExplain) {
            this.RefundExplain = RefundExplain;
        }

        public void setResponsible(String Responsible) {
            this.Responsible = Responsible;
        }

        public void setComplainDepart(String ComplainDepart) {
            this.ComplainDepart = ComplainDepart;
        }

        public void setComplainPeople(String ComplainPeople) {
            this.ComplainPeople = ComplainPeople;
        }

        public void setVQuesTypeName(String VQuesTypeName) {
            this.VQuesTypeName = VQuesTypeName;
        }

        public void setOrgName(String OrgName) {
            this.OrgName = OrgName;
        }

        public void setResponsibleName(String ResponsibleName) {
            this.ResponsibleName = ResponsibleName;
        }

        public void setComplainPeopleName(String ComplainPeopleName) {
            this.ComplainPeopleName = ComplainPeopleName;
        }

        public void setWholeProgress(String WholeProgress) {
            this.WholeProgress = WholeProgress;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public String getVQuesType() {
            return VQuesType;
        }

        public String getVQuesDeti() {
            return VQuesDeti;
        }

        public String getCompResult() {
            return CompResult;
        }

        public String getProcessProg() {
            return ProcessProg;
        }

        public String getProcessDetaile() {
            return ProcessDetaile;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public String getSpentWorkHours() {
            return SpentWorkHours;
        }

        public String getWOUnit() {
            return WOUnit;
        }

        public String getLabourCost() {
            return LabourCost;
        }

        public String getMaterialCostSum() {
            return MaterialCostSum;
        }

        public String getRefundMoney() {
            return RefundMoney;
        }

        public String getRefundExplain() {
            return RefundExplain;
        }

        public String getResponsible() {
            return Responsible;
        }

        public String getComplainDepart() {
            return ComplainDepart;
        }

        public String getComplainPeople() {
            return ComplainPeople;
        }

        public String getVQuesTypeName() {
            return VQuesTypeName;
        }

        public String getOrgName() {
            return OrgName;
        }

        public String getResponsibleName() {
            return ResponsibleName;
        }

        public String getComplainPeopleName() {
            return ComplainPeopleName;
        }

        public String getWholeProgress() {
            return WholeProgress;
        }

        public String getMemo() {
            return Memo;
        }
    }
}
