-- Data of the CxServer stand-in (stubs/java/cxserver): its users, named providers and remote
-- methods, and the tables they work on. Run into a fresh in-memory H2 database at each start.
CREATE TABLE USERS(LOGIN VARCHAR PRIMARY KEY, PASSWORD VARCHAR, ID BIGINT, ROLES VARCHAR);
INSERT INTO USERS VALUES ('driver', 'secret', 101, '20000'), ('dispatcher', 'dispatch', 102, '20000 30000'),
    ('operator', 'op', 103, '20000');

-- Named providers (DBUtilsControllerCorba.createProvider(name)): SQL with :Name parameters.
CREATE TABLE PROVIDERS(NAME VARCHAR PRIMARY KEY, SQL VARCHAR, KEY_FIELDS VARCHAR);
INSERT INTO PROVIDERS VALUES ('Cars', 'SELECT ID, NAME, STATE, RATE, ACTIVE, UPDATED FROM CARS WHERE STATE >= :MinState ORDER BY ID', 'ID');

-- Methods of the "CxWebHandler" (Invoke, Invoke2): SQL with :Name parameters, bound by name or in order.
CREATE TABLE METHODS(NAME VARCHAR PRIMARY KEY, SQL VARCHAR);
INSERT INTO METHODS VALUES ('CarsInState', 'SELECT COUNT(*) AS CARS, MAX(RATE) AS MAX_RATE FROM CARS WHERE STATE = :State'),
    ('SetCarState', 'UPDATE CARS SET STATE = :State WHERE ID = :Id'),
    ('CarName', 'SELECT NAME FROM CARS WHERE ID = :Id');

CREATE SEQUENCE GEN_ID START WITH 1000;

CREATE TABLE CARS(ID BIGINT PRIMARY KEY, NAME VARCHAR(40), STATE INT, RATE DOUBLE, ACTIVE BOOLEAN, UPDATED TIMESTAMP);
INSERT INTO CARS VALUES (1, 'Lada 2107', 1, 9.5, TRUE, TIMESTAMP '2019-03-01 08:00:00'),
    (2, 'Kia Rio', 2, 12.0, TRUE, TIMESTAMP '2019-03-01 09:30:00'),
    (3, 'Skoda Octavia', 0, 14.25, FALSE, NULL);
