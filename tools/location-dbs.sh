#!/usr/bin/env bash
# Writes the location databases that ship as assets (src/main/assets/ServicePoints.db and
# Mailboxes.db), which AssetDatabaseInitializer copies on the first start: the schema as the
# SQLDelight queries read it (ServicePointsDatabaseImpl/MailboxesDatabaseImpl, with special_date as
# MigrateServicePointDatabase2 makes it; user_version as the open helpers' callbacks expect) and a
# small set of service points, parcel boxes and mailboxes in SE, DK and FI. LocationDiffSyncer
# brings the rest from the backend. Run it again after changing the rows, and raise
# map_location_version (res/values/integers.xml) so that installed apps copy them again.
set -euo pipefail
cd "$(dirname "$0")/../src/main/assets"
rm -f ServicePoints.db Mailboxes.db
# the asset date (2026-12-01 UTC): the diff sync asks for what changed since the day before
T=1796083200000
sqlite3 ServicePoints.db <<SQL
CREATE TABLE special_date(servicePointId TEXT NOT NULL, countryCode TEXT NOT NULL, holidayName TEXT,
  isClosed INTEGER NOT NULL, startDate INTEGER, endDate INTEGER, openTime TEXT, closeTime TEXT);
CREATE TABLE service_point(servicePointId TEXT NOT NULL, countryCode TEXT NOT NULL, name TEXT NOT NULL,
  latitude REAL NOT NULL, longitude REAL NOT NULL, streetName TEXT NOT NULL, streetNumber TEXT,
  postalCode TEXT NOT NULL, city TEXT NOT NULL, typeId INTEGER NOT NULL, groupTypeId INTEGER NOT NULL,
  boxTypeId INTEGER, locationDetail TEXT, isOptionalServicePoint INTEGER NOT NULL, located INTEGER,
  PRIMARY KEY (servicePointId, countryCode) ON CONFLICT REPLACE);
CREATE TABLE dropoff_time(servicePointId TEXT NOT NULL, countryCode TEXT NOT NULL, weekday INTEGER NOT NULL,
  latestTime TEXT NOT NULL, PRIMARY KEY (servicePointId, countryCode, weekday) ON CONFLICT REPLACE);
CREATE TABLE opening_hour(servicePointId TEXT NOT NULL, countryCode TEXT NOT NULL, openDay INTEGER NOT NULL,
  openTime TEXT NOT NULL, closeTime TEXT NOT NULL);
CREATE TABLE service_points_update_time(singletonId INTEGER PRIMARY KEY NOT NULL, time INTEGER NOT NULL);
CREATE INDEX special_dateIndex ON special_date(servicePointId, countryCode, startDate);
CREATE INDEX opening_hour_dayIndex ON opening_hour(servicePointId, countryCode, openDay);
-- groupTypeId 1: service point; 2 with boxTypeId 1: parcel box (DistributionPointType.create)
INSERT INTO service_point VALUES
 ('101010','SE','ICA Nära Odenplan',59.34280,18.04910,'Odengatan','65','11322','Stockholm',1,1,NULL,NULL,0,NULL),
 ('101020','SE','Pressbyrån Centralen',59.33100,18.05960,'Vasagatan','1','11120','Stockholm',1,1,NULL,'Inside the station',0,NULL),
 ('101030','SE','Paketbox Hötorget',59.33490,18.06340,'Sveavägen','17','11157','Stockholm',2,2,1,'By the entrance',0,0),
 ('101040','SE','Coop Solna Centrum',59.36000,17.99900,'Solna torg','3','17145','Solna',1,1,NULL,NULL,1,NULL),
 ('201010','DK','Netto Nørreport',55.68330,12.57140,'Frederiksborggade','20','1360','København K',1,1,NULL,NULL,0,NULL),
 ('201020','DK','Pakkeboks Rådhuspladsen',55.67610,12.56830,'Vesterbrogade','2','1620','København V',2,2,1,NULL,0,1),
 ('301010','FI','K-Market Kamppi',60.16900,24.93200,'Urho Kekkosen katu','1','00100','Helsinki',1,1,NULL,NULL,0,NULL),
 ('301020','FI','Pakettiautomaatti Rautatientori',60.17100,24.94400,'Rautatientori','1','00100','Helsinki',2,2,1,NULL,0,1);
-- shops: Mon-Fri 08-21, Sat-Sun 10-18; parcel boxes: every day 00:00-23:59
INSERT INTO opening_hour SELECT servicePointId, countryCode, d.day,
  CASE WHEN groupTypeId = 2 THEN '00:00' WHEN d.day <= 5 THEN '08:00' ELSE '10:00' END,
  CASE WHEN groupTypeId = 2 THEN '23:59' WHEN d.day <= 5 THEN '21:00' ELSE '18:00' END
  FROM service_point, (SELECT 1 AS day UNION SELECT 2 UNION SELECT 3 UNION SELECT 4 UNION SELECT 5 UNION SELECT 6 UNION SELECT 7) AS d;
INSERT INTO dropoff_time SELECT servicePointId, countryCode, d.day, CASE WHEN groupTypeId = 2 THEN '18:00' ELSE '17:00' END
  FROM service_point, (SELECT 1 AS day UNION SELECT 2 UNION SELECT 3 UNION SELECT 4 UNION SELECT 5) AS d;
INSERT INTO service_points_update_time VALUES (1, $T);
PRAGMA user_version = 2;
SQL
sqlite3 Mailboxes.db <<SQL
CREATE TABLE mailboxes_update_time(singletonId INTEGER PRIMARY KEY NOT NULL, time INTEGER NOT NULL);
CREATE TABLE mailboxes(mailboxId TEXT NOT NULL, countryCode TEXT NOT NULL, street TEXT, postalCode TEXT NOT NULL,
  city TEXT, latitude REAL NOT NULL, longitude REAL NOT NULL, type TEXT NOT NULL, emptyingTimes TEXT,
  PRIMARY KEY (mailboxId, countryCode) ON CONFLICT REPLACE);
INSERT INTO mailboxes VALUES
 ('5001','SE','Drottninggatan 53','11121','Stockholm',59.33400,18.06200,'LOCAL','weekday=16:00,weekend=12:00'),
 ('5002','SE','Odengatan 70','11322','Stockholm',59.34300,18.04700,'GLOBAL','weekday=17:00'),
 ('6001','DK','Nørre Voldgade 2','1358','København K',55.68300,12.57000,'DK','weekday=DAILY'),
 ('7001','FI','Mannerheimintie 10','00100','Helsinki',60.16800,24.93800,'LOCAL','weekday=15:00');
INSERT INTO mailboxes_update_time VALUES (1, $T);
PRAGMA user_version = 1;
SQL
ls -l ServicePoints.db Mailboxes.db
