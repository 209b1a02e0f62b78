-- The backend stand-in's tables (see java/com/app/revision/backend/BackendServer.java).

-- A member of the network. company_id is the id the app stores after sign-in; sponser_id is who
-- brought the member in, parent_id and position ('Left' or 'Right') the place in the binary tree.
CREATE TABLE members (
    company_id INT AUTO_INCREMENT PRIMARY KEY,
    username VARCHAR(50) NOT NULL UNIQUE,
    password VARCHAR(100) NOT NULL,
    first_name VARCHAR(50),
    last_name VARCHAR(50),
    email VARCHAR(100),
    phone_number VARCHAR(20),
    gender VARCHAR(10),
    father_name VARCHAR(100),
    date_of_birth VARCHAR(20),
    pan_card VARCHAR(20),
    adhar_card VARCHAR(20),
    nominee VARCHAR(100),
    address VARCHAR(200),
    landmark VARCHAR(100),
    city VARCHAR(50),
    state VARCHAR(50),
    country VARCHAR(50),
    postal_code VARCHAR(10),
    avatar VARCHAR(100),
    sponser_id INT,
    parent_id INT,
    position VARCHAR(5),
    sales_active INT DEFAULT 0 NOT NULL,
    sales_active_date VARCHAR(20),
    created_at VARCHAR(20) DEFAULT FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd') NOT NULL
);
