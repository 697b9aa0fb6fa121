-- Every table and procedure the code names, for MariaDB in sql_mode=ORACLE
-- (it stands in for Oracle here; see README). Loaded once by scripts/db-start.sh.
SET sql_mode=ORACLE;
CREATE DATABASE IF NOT EXISTS ga98;
CREATE DATABASE IF NOT EXISTS tc_tools;

-- errorlogbean -> tc_tools.PROC_t_log_DbError
CREATE TABLE IF NOT EXISTS tc_tools.t_log_dberror (
  nno BIGINT AUTO_INCREMENT PRIMARY KEY,
  smethod VARCHAR2(200),
  serror VARCHAR2(4000),
  nuserid BIGINT,
  suserlogin VARCHAR2(50),
  derrordate DATE,
  nerrorlevel BIGINT,
  sprocmode VARCHAR2(20)
);

-- sqllogbean -> tc_tools.proc_t_log_searchsql
CREATE TABLE IF NOT EXISTS tc_tools.t_log_searchsql (
  nno BIGINT AUTO_INCREMENT PRIMARY KEY,
  smethod VARCHAR2(200),
  ssql VARCHAR2(4000),
  nuserid BIGINT,
  suserlogin VARCHAR2(50),
  dsearchdate DATE,
  nsearchtime BIGINT,
  sprocmode VARCHAR2(20)
);

-- connBean.main, queryBean.main
CREATE TABLE IF NOT EXISTS ga98.T_person (
  PERSON_ID BIGINT PRIMARY KEY,
  DB_CODE VARCHAR2(10),
  NAME VARCHAR2(50)
);

-- queryBean.main
CREATE TABLE IF NOT EXISTS ga98.TB_USER_TEST (
  SUSERNAMEEN VARCHAR2(50),
  SUSERNAMECN VARCHAR2(50),
  SPASSWORD VARCHAR2(50),
  dRegDate DATE,
  NORGNO VARCHAR2(20)
);

-- procBean.main: GA98.UP_PSN_ALTERING records each change
CREATE TABLE IF NOT EXISTS ga98.T_psn_altering (
  PERSON_ID BIGINT,
  ITEM_ALTERED VARCHAR2(100),
  PRE_MATERIAL VARCHAR2(200),
  POST_MATERIAL VARCHAR2(200),
  ALTER_DATE DATE
);

-- storedProcBean.main: GA98.WCP_TOO_PID_REG
CREATE TABLE IF NOT EXISTS ga98.T_pid_reg (
  REG_DATE DATE
);

DELIMITER $$
CREATE OR REPLACE PROCEDURE tc_tools.PROC_t_log_DbError(
  lvnno IN OUT BIGINT, lvsmethod IN VARCHAR2, lvserror IN VARCHAR2, lvnuserid IN BIGINT,
  lvsuserlogin IN VARCHAR2, lvderrordate IN DATE, nErrorLevel IN BIGINT, lv_ProcMode IN VARCHAR2)
AS
BEGIN
  INSERT INTO tc_tools.t_log_dberror(smethod, serror, nuserid, suserlogin, derrordate, nerrorlevel, sprocmode)
  VALUES (lvsmethod, lvserror, lvnuserid, lvsuserlogin, NVL(lvderrordate, SYSDATE), nErrorLevel, lv_ProcMode);
  lvnno := LAST_INSERT_ID();
END;
$$
CREATE OR REPLACE PROCEDURE tc_tools.proc_t_log_searchsql(
  lvnno IN OUT BIGINT, lvsmethod IN VARCHAR2, lvssql IN VARCHAR2, lvnuserid IN BIGINT,
  lvsuserlogin IN VARCHAR2, lvdsearchdate IN DATE, lvnsearchtime IN BIGINT, lv_ProcMode IN VARCHAR2)
AS
BEGIN
  INSERT INTO tc_tools.t_log_searchsql(smethod, ssql, nuserid, suserlogin, dsearchdate, nsearchtime, sprocmode)
  VALUES (lvsmethod, lvssql, lvnuserid, lvsuserlogin, NVL(lvdsearchdate, SYSDATE), lvnsearchtime, lv_ProcMode);
  lvnno := LAST_INSERT_ID();
END;
$$
CREATE OR REPLACE PROCEDURE ga98.UP_PSN_ALTERING(
  lv_person_id IN BIGINT, lv_item_altered IN VARCHAR2, lv_pre_material IN VARCHAR2, lv_post_material IN VARCHAR2)
AS
BEGIN
  INSERT INTO ga98.T_psn_altering VALUES (lv_person_id, lv_item_altered, lv_pre_material, lv_post_material, SYSDATE);
END;
$$
CREATE OR REPLACE PROCEDURE ga98.WCP_TOO_PID_REG
AS
BEGIN
  INSERT INTO ga98.T_pid_reg VALUES (SYSDATE);
END;
$$
DELIMITER ;

-- the person connBean.main and queryBean.main look for
INSERT IGNORE INTO ga98.T_person (PERSON_ID, DB_CODE, NAME) VALUES (10000, '01', '张红');
